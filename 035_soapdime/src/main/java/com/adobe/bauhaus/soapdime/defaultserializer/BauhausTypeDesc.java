/*
 * Narrows the Axis bean property list of a class to the properties that also have a field
 * description on this type description. Properties without such a description are left out of the
 * returned array.
 */
package com.adobe.bauhaus.soapdime.defaultserializer;

import java.util.ArrayList;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.utils.BeanPropertyDescriptor;

public class BauhausTypeDesc extends TypeDesc
{

    public BauhausTypeDesc(Class javaClass)
    {
        super(javaClass);
    }

    public BeanPropertyDescriptor[] getPropertyDescriptors()
    {
        BeanPropertyDescriptor beanDesc[] = super.getPropertyDescriptors();
        if (beanDesc != null)
        {
            ArrayList beanDescList = new ArrayList(beanDesc.length);
            // A property is kept only when getFieldByName finds a field description of the same
            // name. For Binary, whose type description adds only "datahandler", the inputStream
            // property is dropped.
            for (int i = 0; i < beanDesc.length; i++)
                if (getFieldByName(beanDesc[i].getName()) != null)
                    beanDescList.add(beanDesc[i]);

            beanDesc = new BeanPropertyDescriptor[beanDescList.size()];
            beanDescList.toArray(beanDesc);
            return beanDesc;
        } else
        {
            // A null result from the superclass is passed back as is.
            return beanDesc;
        }
    }
}
