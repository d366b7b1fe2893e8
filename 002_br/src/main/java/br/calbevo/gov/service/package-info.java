/**
 * Makes this namespace the default for JAXB-bound elements in this package.
 */
@XmlSchema(namespace = "http://service.gov.calbevo.br/")
package br.calbevo.gov.service;

import javax.xml.bind.annotation.XmlSchema;
