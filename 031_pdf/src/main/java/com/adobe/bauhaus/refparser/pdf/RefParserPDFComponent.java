/*
 * Registers the PDF reference parser with the component lifecycle by handing two static values to
 * RefParserPDFFactory. The component's install path is passed on at init, and the native parser
 * factory extension at startup. Both must be set before RefParserPDFFactory.getInstance is first
 * called.
 */
package com.adobe.bauhaus.refparser.pdf;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;

public class RefParserPDFComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.bauhaus.refparser.pdf";
    
    public RefParserPDFComponent()
    {
        super();
    }
    
    public void init(IComponentDesc desc) throws ComponentException
    {
        super.init(desc);
        // The path becomes the base directory under which the factory looks for res/PDFParser.
        RefParserPDFFactory.setComponentPath(desc.getPath());
    }
    
    public void startup() throws ComponentException
    {
        super.startup();
        
        INativeParserFactory parserFactory = (INativeParserFactory) ComponentMgrFactory.getInstance().getExtension(INativeParserFactory.class);
        RefParserPDFFactory.setParserFactory(parserFactory);
    }
}
