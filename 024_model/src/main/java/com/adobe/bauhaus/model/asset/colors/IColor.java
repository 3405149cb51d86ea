/*
 * Color item that also exposes a string value through getValue.
 */
package com.adobe.bauhaus.model.asset.colors;

public interface IColor extends IColorItem {
	String getValue();
}
