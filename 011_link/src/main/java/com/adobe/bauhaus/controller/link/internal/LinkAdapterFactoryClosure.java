/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.adobe.bauhaus.controller.link.internal;

class LinkAdapterFactoryClosure {
}
