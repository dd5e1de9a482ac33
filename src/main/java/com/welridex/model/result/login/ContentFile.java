package com.welridex.model.result.login;

import java.io.Serializable;

/**
 * 登陆结果中的文件
 */
public class ContentFile implements Serializable {
}
