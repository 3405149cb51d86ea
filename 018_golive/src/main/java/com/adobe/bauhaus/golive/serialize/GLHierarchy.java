/*
 * Plain holder pairing a URL with a list of data; the fields are package-private and stay null
 * after the no-argument constructor.
 */
package com.adobe.bauhaus.golive.serialize;

import java.util.List;

public class GLHierarchy {
    String url;
    List data;
    
    public GLHierarchy(){
    }
    
    public GLHierarchy(String url, List data){
        this.url = url;
        this.data = data;
    }
    
    public List getData(){
        return data;
    }
    
    public String getUrl(){
        return url;
    }
    
    public void setData(List data){
        this.data = data;
    }
    
    public void setUrl(String url){
        this.url = url;
    }

}
