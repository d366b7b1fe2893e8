/*
 * Supplies the reasons for not withholding the service tax as MotivoNaoRetencaoVO value objects,
 * read through MotivoNaoRetencaoDAO. The parameterised getLista takes the reasons tied to a model
 * and regime, then adds or removes specific ones depending on the isPbh flag. The other getLista
 * and getListaRetido filter the full table by fixed ids. getNomesMotivoNaoRetencao turns any of
 * these lists into display names behind a "<Selecione>" placeholder.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencao;
import br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialResponsDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControleMotivoNaoRetencao {

	/**
	 * Results are gathered in a HashSet, so whether repeated entries collapse depends on
	 * MotivoNaoRetencaoVO's equals and hashCode. An empty DAO result gives an empty list, even
	 * when isPbh would otherwise add reason 4.
	 */
	public static List getLista(int situEspeToma, int modelo, int regime, boolean isPbh) {
		MotivoNaoRetencaoDAO motivoNaoRetencaoDAO = new MotivoNaoRetencaoDAO();
		List tipos = motivoNaoRetencaoDAO.findByModeloRegime(new ModeloDAO().findById(modelo), 
				new SituEspecialResponsDAO().findById(regime));

		Set retorno = new HashSet();
		for (int i=0; i<tipos.size(); i++) {			
			MotivoNaoRetencaoVO motivoNaoRetencaoVO = new MotivoNaoRetencaoVO();
			MotivoNaoRetencao motivoNaoRetencao = (MotivoNaoRetencao) tipos.get(i);
			
			motivoNaoRetencaoVO.setId(motivoNaoRetencao.getIdnMotvNaoRetc());
			motivoNaoRetencaoVO.setNome(motivoNaoRetencao.getDescMotvNaoRetc());
			
			// Reason 11 is never added here.
			if (motivoNaoRetencaoVO.getId() != MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH)

				retorno.add(motivoNaoRetencaoVO);
			
			if (isPbh) {
				// With regime 7, or with one of models 3, 17, 21, 22 and 23, the export reason 17
				// is dropped. Any other combination gets reason 4 added instead.
				if (regime == SituacaoEspResponsVO._7_NAO_INCIDENCIA 
				  ||modelo == ModeloSerieVO._3_NF_AVULSA
				  ||modelo == ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA
				  ||modelo == ModeloSerieVO._21_TRANSPORTE_COLETIVO
				  ||modelo == ModeloSerieVO._22_FIES
				  ||modelo == ModeloSerieVO._23_RPA_OU_RECIBO) {
					if (motivoNaoRetencaoVO.getId()==MotivoNaoRetencaoVO._17_EXPORTACAO)
						retorno.remove(motivoNaoRetencaoVO);
				} else {
					// Reason 4 is loaded and added again on every pass of the loop, which means
					// one extra DAO lookup per row.
					MotivoNaoRetencaoVO motivoNaoRetencaoVO1 = new MotivoNaoRetencaoVO();
					MotivoNaoRetencao motivoNaoRetencao1 = new MotivoNaoRetencaoDAO().findById(MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH);
					motivoNaoRetencaoVO1.setId(motivoNaoRetencao1.getIdnMotvNaoRetc());
					motivoNaoRetencaoVO1.setNome(motivoNaoRetencao1.getDescMotvNaoRetc());
					retorno.add(motivoNaoRetencaoVO1);
				}
			} else {
				// Outside isPbh, regime 4 loses reason 4 whenever the DAO returned it.
				if (regime == SituacaoEspResponsVO._4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS
				 && motivoNaoRetencao.getIdnMotvNaoRetc() == MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH)
					retorno.remove(motivoNaoRetencaoVO);
			}
		}

		MotivoNaoRetencaoVO[] regimes = 
				(MotivoNaoRetencaoVO[]) retorno.toArray(new MotivoNaoRetencaoVO[retorno.size()]);
		// MotivoNaoRetencaoVO serves as its own Comparator here.
		Arrays.sort(regimes, new MotivoNaoRetencaoVO());
		// Arrays.asList returns a fixed-size list backed by the sorted array, so callers cannot
		// add or remove entries.
		return Arrays.asList(regimes);
		
	}

	/**
	 * Returns every reason except 0 and 11, in findAll order.
	 */
	public static List getLista() {
		MotivoNaoRetencaoDAO motivoNaoRetencaoDAO = new MotivoNaoRetencaoDAO();
		List tipos = motivoNaoRetencaoDAO.findAll();
		List retorno = new ArrayList();
		for (int i=0; i<tipos.size(); i++) {			
			MotivoNaoRetencaoVO motivoNaoRetencaoVO = new MotivoNaoRetencaoVO();
			MotivoNaoRetencao motivoNaoRetencao = (MotivoNaoRetencao) tipos.get(i);
			
			if (motivoNaoRetencao.getIdnMotvNaoRetc() != MotivoNaoRetencaoVO._0_NENHUM
					&& motivoNaoRetencao.getIdnMotvNaoRetc() != MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH) {
				
				motivoNaoRetencaoVO.setId(motivoNaoRetencao.getIdnMotvNaoRetc());
				motivoNaoRetencaoVO.setNome(motivoNaoRetencao.getDescMotvNaoRetc());
				retorno.add(motivoNaoRetencaoVO);
			}
		}		
		return retorno;
	}

	/**
	 * Returns only reasons 5 and 16, in findAll order.
	 */
	public static List getListaRetido() {
		MotivoNaoRetencaoDAO motivoNaoRetencaoDAO = new MotivoNaoRetencaoDAO();
		List tipos = motivoNaoRetencaoDAO.findAll();
		List retorno = new ArrayList();
		for (int i=0; i<tipos.size(); i++) {			
			MotivoNaoRetencaoVO motivoNaoRetencaoVO = new MotivoNaoRetencaoVO();
			MotivoNaoRetencao motivoNaoRetencao = (MotivoNaoRetencao) tipos.get(i);
			
			if (motivoNaoRetencao.getIdnMotvNaoRetc() == (MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH) 
			 || motivoNaoRetencao.getIdnMotvNaoRetc() == (MotivoNaoRetencaoVO._16_ISSQN_RETIDO)) {
				motivoNaoRetencaoVO.setId(motivoNaoRetencao.getIdnMotvNaoRetc());
				motivoNaoRetencaoVO.setNome(motivoNaoRetencao.getDescMotvNaoRetc());
				retorno.add(motivoNaoRetencaoVO);
			}
		}		
		return retorno;
	}
	
	public static List getNomesMotivoNaoRetencao(List modelos) {
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i=0; i<modelos.size(); i++) {
			MotivoNaoRetencaoVO motivoNaoRetencaoVO = (MotivoNaoRetencaoVO) modelos.get(i);
			nomes.add(motivoNaoRetencaoVO.getNome());
		}
		return nomes;
	}
	
}
