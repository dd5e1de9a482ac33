package com.welridex.model.preview.result;

/**
 * Declares no fields or accessors, so an instance carries no data.
 */
public class TearchPrivatePrethumbnail {
}
