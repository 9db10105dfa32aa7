package com.selvavex.es.services.spitx;

import com.selvavex.es.services.spitx.data.DatasetList;
import com.selvavex.es.services.spitx.data.VariableList;
import com.selvavex.es.services.spitx.util.Codepage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Spit XML out to the caller's HTTP request OutputStream.
 * <p>"Spit out" here means "send": the class writes the variables and datasets
 * as an XML document to the response.
 */
public class SpitXResponse
{
  private OutputStream default_ostream = null;
  private HttpServletResponse response = null;
  private String charset = null;

  /**
   * Constructs a SpitXResponse object for use in a JSP, Servlet, or actionServlet.
   * @param httpResponse is normally obtained from a webserver, or a servlet implementing HTTPServlet or its extension. e.g. service(HttpServletRequest request, HttpServletResponse response)
   *
   * @throws IOException
   */
  public SpitXResponse(HttpServletResponse httpResponse) throws IOException {
    response = httpResponse;
    // A charset is always set here, so charset is never null after this constructor.
    charset = Codepage.getDefaultCharset();     // SpitXResponse object will always apply a charset
  }

  /**
   * Constructs a SpitXResponse object for use in a JSP, Servlet, or actionServlet.
   * @param httpResponse is normally obtained from a webserver, or a servlet implementing HTTPServlet or its extension. e.g. service(HttpServletRequest request, HttpServletResponse response)
   * @param codePage the charset to use; the default charset is used if it is not supported.
   *
   * @throws IOException
   */
  public SpitXResponse(HttpServletResponse httpResponse, String codePage) throws IOException {
    response = httpResponse;
    // An unsupported code page falls back to the default silently, with no exception.
    if(Codepage.isSupportedCharset(codePage)) {
      charset = codePage;
    } else {
      charset = Codepage.getDefaultCharset();     // SpitXResponse object will always apply a charset
    }
  }

  public void setCharset(String s) 
  {
    // An unsupported value is ignored and the previous charset is kept, so charset cannot become
    // null through this method.
    if(Codepage.isSupportedCharset(s)) 
      charset = s;
  }

  public String getCharset() {
    return this.charset;
  }

  public HttpServletResponse getHttpServletResponse() {
    return response;
  }

  /**
   * Render the variables and datasets as an XML string.
   *
   * @param vl List of Variable object. Variable key-value pair share the same scope.
   * @param ds A collection of XML document, a Dataset is also like a database resultset. A resultset has a set of rows.
   * @return the XML text, or null if it could not be produced.
   */
  public String toString(
    VariableList vl,
    DatasetList ds) 
  {  
    String stringValue = null;
    // The XML is first written to memory and then decoded with the same charset, so the returned
    // text matches the encoding named in the XML declaration.
    ByteArrayOutputStream data = new ByteArrayOutputStream();  

    try {
      PrintWriter writer = new PrintWriter(new OutputStreamWriter(data, charset));

      sendXml(writer, vl, ds);

      writer.flush();
      // Any failure, including from sendXml, is swallowed, and null is returned instead.
      stringValue = new String( data.toByteArray(), charset );
    } 
    catch(Exception e) {
    }

    return stringValue;
  }


  /**
   * Send the variables and datasets as XML to the response OutputStream.
   *
   * @param vl List of Variable object. Variable key-value pair share the same scope.
   * @param ds A collection of XML document, a Dataset is also like a database resultset. A resultset has a set of rows.
   * @throws IOException
   */
  public void sendData(
    VariableList vl,
    DatasetList ds) throws IOException 
  {

    OutputStream out=null;

    // With no servlet response, output goes to default_ostream.
    if(response == null) {
      out = default_ostream;
    }
    else {
      // The content type must be set before getOutputStream() so the servlet container reports the
      // same charset the writer uses.
      response.setContentType("text/xml;charset=" + getCharset());
      out = response.getOutputStream();
    }

    PrintWriter writer = null;
    // The charset is normally non-null; this branch uses the platform default encoding.
    if(charset==null) {
      writer = new PrintWriter(new OutputStreamWriter(out));  
    }
    else {
      writer = new PrintWriter(new OutputStreamWriter(out, getCharset()));  
    }

    sendXml(writer, vl, ds);
    // The writer is flushed but never closed, so the response stream stays open for the caller.
    writer.flush();  
  }

  private void sendXml(
      PrintWriter writer, 
      VariableList vl,
      DatasetList ds) throws IOException 
  {
    if(charset==null) {
      // The declaration must name the encoding the writer actually uses, otherwise parsers will
      // decode the bytes wrongly.
      writer.println("<?xml version=\"1.0\" encoding=\"" + Codepage.getDefaultCharset() + "\"?>");
    }
    else {  
      writer.println("<?xml version=\"1.0\" encoding=\"" + charset + "\"?>");
    }

    writer.println("<root>");
    vl.writeTo(writer);
    // Datasets receive the charset, while variables are written without it.
    ds.writeTo(writer, charset);
    writer.println("</root>");
  }
}
