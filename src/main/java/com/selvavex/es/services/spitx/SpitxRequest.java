package com.selvavex.es.services.spitx;

import com.selvavex.es.services.spitx.data.DatasetList;
import com.selvavex.es.services.spitx.data.VariableList;
import com.selvavex.es.services.spitx.util.Codepage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * read XML data from the caller's HTTP request InputStream.
 * Parsing XML, save all param name/value pairs into a VariableList object, save all dataset elements into a DatasetList object.
 * JDOM's SAXBuilder is being used to handle XML to Java.
 */
public class SpitxRequest
{

  private HttpServletRequest httpRequest;
  private InputStream httpStream;
  private String charset = null;
  private VariableList vl;
  private DatasetList dl;
  
/**
 * Constructs a SpitxRequest object for use in a JSP, Servlet, or actionServlet.
 * @param request is normally obtained from a webserver, or a servlet implementing HTTPServlet or it's extension. 
 * e.g. service(HttpServletRequest request, HttpServletResponse response)
 * 
 * @throws IOException
 */
  public SpitxRequest(HttpServletRequest request) throws IOException {
    httpRequest = request;
    // The input stream is obtained at construction time, before receiveData() is called.
    httpStream = request.getInputStream();
    charset = Codepage.getDefaultCharset(); // SpitxRequest object will always apply a charset
    vl = new VariableList();
    dl = new DatasetList();
  }

	/**
 * Constructs a SpitxRequest object for use in a JSP, Servlet, or actionServlet.
 * @param request is normally obtained from a webserver, or a servlet implementing HTTPServlet or it's extension. 
 * e.g. service(HttpServletRequest request, HttpServletResponse response)
 * @param codePage the charset to use; the default charset is used if it is not supported.
 * 
 * @throws IOException
 */
  public SpitxRequest(HttpServletRequest request, String codePage) throws IOException {
    httpRequest = request;
    httpStream = request.getInputStream();
    if(Codepage.isSupportedCharset(codePage)) {
      charset = codePage;
    } else {
      charset = Codepage.getDefaultCharset();
    }
    vl = new VariableList();
    dl = new DatasetList();
  }


  public void setCharset(String s) 
  {
    if(Codepage.isSupportedCharset(s)) 
      charset = s;
  }

  public String getCharset() {
    return this.charset;
  }

  public HttpServletRequest getHttpServletRequest() {
    return httpRequest;
  }

  /**
   * receive data from httpRequest object
   * The <param id="xxx">yyy</param> elements inside <params> are read into the VariableList, vl.
   * Also, <dataset name="dataset1">xxxxxxxx</dataset> elements are read into the DatasetList, dl.
   *
   * @throws Exception
   */
  public void receiveData() throws Exception
  {

    SAXBuilder builder;
    Document doc;
    Element root;

    // receive contentLength of incoming HTTP request
    int contentLength = 0;
	
    // A missing request or an unknown length (getContentLength returns -1) leaves contentLength at
    // or below 0, so nothing is read.
    if(httpRequest != null) { 
      contentLength = httpRequest.getContentLength();
    }
	
    // if no data has been sent from client, do nothing
    if (contentLength > 0)
    {
			
      String httpType = httpRequest.getContentType();	
		
      /*
      *  if Content-type of the HTTP message is not XML, or is missing, ignore it.
      *
      */			
			

      if (httpType != null && (httpType.equalsIgnoreCase("text/xml") ||
        	   httpType.regionMatches(true, 0, "text/xml", 0, 8) ||
               httpType.equalsIgnoreCase("text/html")) ) {

        // If the header has no charset or an unsupported one, findCharsetFromContentType returns
        // null, setCharset ignores it, and the current charset is kept.
        setCharset( findCharsetFromContentType(httpType) );     // right after we know that it is an XML request.

        builder = new SAXBuilder();
        // the request body is untrusted: do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The stream is read once here, so calling receiveData() a second time finds no data left.
        doc = builder.build(httpStream);	

        root= doc.getRootElement();
				
        Element params = root.getChild("params");	
        if (params != null) {
          // Only direct param children of params are read, and a missing params element leaves vl
          // empty.
          List paramsList = params.getChildren("param"); 
          vl.readFrom(paramsList);        
        }

        List rows = root.getChildren("dataset");
        // Datasets are decoded with the charset in effect after the header check, so the order
        // relative to setCharset matters.
        dl.readFrom(rows, charset);
      }           // XML request
      
    } // contentLength > 0 		
  }

  /**
   *  Get the "charset" value in the content-type field, or null if it is absent or not supported.
   */
  private String findCharsetFromContentType(String sContentType) 
  {
    String charset_pre = "charset=";
    int pos = 0;
    int pos2 = 0;

    // The match is case-sensitive, so "Charset=" is not found. Example: for "text/xml;
    // charset=UTF-8; x=1", the code takes the text from after "charset=" up to the next ';' and
    // trims it, giving "UTF-8".
    pos = sContentType.indexOf(charset_pre);
    if( pos == -1 ) { 
      return null; 
    }
    pos += charset_pre.length();
    pos2 = sContentType.indexOf(';', pos);
    if( pos2 == -1 ) {
      // When no ';' follows, the value runs to the end of the header.
      pos2 = sContentType.length();
    }
    // Surrounding quotes are not removed, so a quoted value is then checked by isSupportedCharset
    // with its quotes.
    String cCode = sContentType.substring(pos,pos2).trim();
    if( Codepage.isSupportedCharset(cCode) ) {
      return cCode;
    }
    return null;
  }

  public VariableList getVariableList() {
    return vl;
  }

  public DatasetList getDatasetList() {
    return dl;
  }

}
