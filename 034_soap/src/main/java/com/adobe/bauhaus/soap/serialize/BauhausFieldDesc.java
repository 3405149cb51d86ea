package com.adobe.bauhaus.soap.serialize;

import org.apache.axis.description.FieldDesc;

public class BauhausFieldDesc extends FieldDesc
{
   public BauhausFieldDesc()
   {
      // Passes true to the Axis FieldDesc constructor, which marks the described field as an
      // element rather than an attribute.
      super(true);
   }
}
