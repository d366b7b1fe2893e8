/*
 * Builds SituacaoEspResponsVO id/name choices from SituEspecialRespons records. The list is either
 * filtered by document model, with extra rules for PBH and for declarations without documents, or
 * left unfiltered apart from _0_NENHUMA. getNomesSituacao turns such a list into
 * placeholder-headed names. Unlike the nature and regime lists, results go into an ArrayList, so
 * query order is kept.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialRespons;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialResponsDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleSituacaoEspRespons {

	/**
	 * Only the model narrows the query. Each record is added, then may be removed again by the
	 * rules below, and each removal targets the VO added in this pass.
	 */
	public static List getLista (int situEspeToma, int modelo, boolean isPbh, boolean semDocumentos ) {
		
		SituEspecialResponsDAO situacaoEspecialResponsDAO = new SituEspecialResponsDAO();
		
		List tipos = situacaoEspecialResponsDAO.findByModelo(new ModeloDAO().findById(modelo));
		
		List retorno   = new ArrayList();
		SituacaoEspResponsVO situacaoEspResponsVO;
		SituEspecialRespons situEspecialRespons; 
		
		for (int i=0;i<tipos.size();i++) {
			situacaoEspResponsVO =new SituacaoEspResponsVO();
			situEspecialRespons = (SituEspecialRespons) tipos.get(i);
			situacaoEspResponsVO.setId(situEspecialRespons.getIdnSituResp());
			situacaoEspResponsVO.setNome(situEspecialRespons.getDescSituResp());
			retorno.add(situacaoEspResponsVO);
			// Outside PBH, situation _6 is withdrawn.
			if (!isPbh && situacaoEspResponsVO.getId() == SituacaoEspResponsVO._6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO)
				retorno.remove(situacaoEspResponsVO);
			
			// Under PBH, model _26 drops situation _7.
			if (modelo == ModeloSerieVO._26_NF_DE_TELECOMUNICACAO && isPbh && situacaoEspResponsVO.getId() == SituacaoEspResponsVO._7_NAO_INCIDENCIA)
				retorno.remove(situacaoEspResponsVO);
			
			// With semDocumentos set, only situation _1 survives, so the result holds at most the
			// _1 records the model query returned.
			if (semDocumentos && situacaoEspResponsVO.getId()!=SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN)
				retorno.remove(situacaoEspResponsVO);
		}
		
		return retorno;
	}
	
	/**
	 * The VO at index i gives the name at index i+1, after the placeholder. An empty input yields
	 * only the placeholder.
	 */
	public static List getNomesSituacao(List modelos){
		
		List nomes = new ArrayList();
		
		nomes.add("<Selecione>");
		
		SituacaoEspResponsVO situacaoEspResponsVO;
		
		for (int i=0; i<modelos.size(); i++){
			
			situacaoEspResponsVO = (SituacaoEspResponsVO) modelos.get(i);
			nomes.add(situacaoEspResponsVO.getNome());
			
		}
		
		return nomes;
		
	}
	
	/**
	 * Returns every record except _0_NENHUMA, in query order.
	 */
	public static List getLista (){
		
		SituEspecialResponsDAO situacaoEspecialResponsDAO = new SituEspecialResponsDAO();
		
		List tipos = situacaoEspecialResponsDAO.findAll();
		
		List retorno   = new ArrayList();
		SituacaoEspResponsVO situacaoEspResponsVO;
		SituEspecialRespons situEspecialRespons; 
		for (int i=0;i<tipos.size();i++) {
			situacaoEspResponsVO =new SituacaoEspResponsVO();
			situEspecialRespons = (SituEspecialRespons) tipos.get(i);
			if (situEspecialRespons.getIdnSituResp().intValue()!=SituacaoEspResponsVO._0_NENHUMA) {
				situacaoEspResponsVO.setId(situEspecialRespons.getIdnSituResp());
				situacaoEspResponsVO.setNome(situEspecialRespons.getDescSituResp());
				retorno.add(situacaoEspResponsVO);
			}
		}
		
		return retorno;
	}

}
