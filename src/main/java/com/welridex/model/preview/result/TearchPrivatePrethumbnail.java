/*
 * A fieldless Serializable class; TearchPrivateFilepos holds one as its thumbnail.
 */
package com.welridex.model.preview.result;

import java.io.Serializable;

public class TearchPrivatePrethumbnail implements Serializable {
}
