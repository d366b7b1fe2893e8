package br.gov.obrerel.bhiss.utilitarios.arquivos.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class BundleTest {

	@Test
	void leAsChavesDoBundleSelecionado() {
		Bundle bundle = Bundle.getInstance();
		bundle.setResourceBundle("br.gov.obrerel.bhiss.utilitarios.arquivos.properties.tabela");
		assertEquals("tabela.xml", bundle.getMessage("arquivo"));
		assertEquals("Razão Social", bundle.getMessage("razao.titulo"));
		assertEquals("120", bundle.getMessage("razao.largura"));

		bundle.setResourceBundle("br.gov.obrerel.bhiss.utilitarios.arquivos.properties.outra");
		assertEquals("outra.xml", bundle.getMessage("arquivo"));
		assertThrows(MissingResourceException.class, () -> bundle.getMessage("razao.titulo"));
	}
}
