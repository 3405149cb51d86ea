package com.adobe.bauhaus.soap.serialize;

import org.apache.axis.description.ElementDesc;

public class BauhausFieldDesc extends ElementDesc
{
   public BauhausFieldDesc()
   {
      // Describes the field as an element (ElementDesc); nillable, so that a null value is
      // written as xsi:nil.
      setNillable(true);
   }
}
