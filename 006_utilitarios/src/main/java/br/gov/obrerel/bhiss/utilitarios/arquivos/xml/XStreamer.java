package br.gov.obrerel.bhiss.utilitarios.arquivos.xml;

import com.thoughtworks.xstream.XStream;

public class XStreamer {
	private XStream xstream;
	
	public XStreamer() {
		this.xstream = new XStream();
		this.xstream.allowTypesByWildcard(new String[] { "br.gov.obrerel.**" });
	}
	
	/**
	 * 
	 * @param object Object, objeto para ter seu XML gerado
	 * @return String
	 */
	public String gerarXML(Object object) {
		return this.xstream.toXML(object);
	}
	
	/**
	 * 
	 * @param xml String, XML representando o objeto
	 * @return Object
	 */
	public Object gerarObjeto(String xml) {
		return this.xstream.fromXML(xml);
	}
}
