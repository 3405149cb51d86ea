/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.adobe.bauhaus.model.internal.asset;

class ProjectClosure
{
}
