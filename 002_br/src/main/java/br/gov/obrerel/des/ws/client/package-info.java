/**
 * Makes this namespace the default for JAXB-bound elements in this package.
 */
@XmlSchema(namespace = "http://ws.des.obrerel.gov.br/")
package br.gov.obrerel.des.ws.client;

import javax.xml.bind.annotation.XmlSchema;
