/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.adobe.bauhaus.controller.golive;

class ComponentClosure
{

}
