/*
 * Turns NaturezaOperacao records read through the DAOs into NaturezaOperacaoVO id/name pairs for
 * selection lists. The filtered getLista resolves four lookup entities from their int ids and
 * queries the matching records. It then prunes the result by rules on special situation, activity
 * group, model, business type and the isPbh flag. The no-argument getLista returns every record
 * except _0_CANCELADA. getNomesNatureza turns either result into display strings headed by a
 * "<Selecione>" placeholder, so its input must hold NaturezaOperacaoVO elements.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacao;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControleNatureza {
	
	/**
	 * Each record goes through a fixed sequence in its pass: it is mapped to a VO, added unless
	 * its id is 0, then checked against each removal rule, and every rule removes only that same
	 * VO. Results are gathered in a HashSet, so the returned list follows HashSet iteration order
	 * rather than query order, and duplicates merge according to the VO's equals.
	 */
	public static List getLista (int situEspe, int grupoAtiv, int modelo, int tipoNegoc, boolean opcSimples, boolean isPbh, boolean isEmissorNfse ){
		NaturezaOperacaoDAO naturezaOperacaoDAO = new NaturezaOperacaoDAO();  
		
		List  tipos = naturezaOperacaoDAO.findBySituEspAtividModeloTipoNegoc(		new SituEspecialDAO().findById((situEspe)), 
																					new GrupoAtividadeDAO().findById((grupoAtiv) ), 
																					new ModeloDAO().findById((modelo)),
																					new TipoNegocioDAO().findById((tipoNegoc)));

		NaturezaOperacaoVO naturezaOperacaoVO;
		NaturezaOperacao naturezaOperacao;
		Set retorno= new HashSet();
		
		for (int i=0;i<tipos.size();i++){
			naturezaOperacaoVO = new NaturezaOperacaoVO();
			naturezaOperacao = (NaturezaOperacao) tipos.get(i);
			naturezaOperacaoVO.setId(naturezaOperacao.getIdnNatuOper());
			naturezaOperacaoVO.setNome(naturezaOperacao.getDescNatuOper());
			
			// Registros com identificador zero(0) nao entram na lista
			if (naturezaOperacaoVO.getId().intValue()!=0)
				retorno.add(naturezaOperacaoVO);
			
			
			// Outside PBH, business type _3 never offers the _4 isenta nature, so the entry just
			// added is taken back out. The remove belongs to the inner unbraced if only.
			if (!isPbh)
				if ( tipoNegoc == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE &&
					 naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH) 
					retorno.remove(naturezaOperacaoVO);
			
			// Outside PBH, isenta is also withdrawn for business types _1, _2 and _6 when the
			// model is _6, _11, _12, _24, _25 or _26. Example: tipoNegoc _2, modelo _24 and isPbh
			// false drops id _4.
			if (naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH && !isPbh &&
				( (	tipoNegoc == TipoNegocioVO._1_EXCLUSIVAMENTE_PRESTACAO_DE_SERVICOS ||
				 	tipoNegoc == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO ||
				 	tipoNegoc == TipoNegocioVO._6_PRESTACAO_DE_SERVICOS_C_VENDA_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS
				) 
				&& (	modelo == ModeloSerieVO._6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE ||
						modelo == ModeloSerieVO._11_NF_DE_VENDA_E_SERVICOS_TRANSPORTE ||
						modelo == ModeloSerieVO._12_NF_DE_VENDA_E_SERVICOS_TRANSPORTE_FATURA ||
						modelo == ModeloSerieVO._24_CT_CONHECIMENTO_DE_TRANSPORTE ||
						modelo == ModeloSerieVO._25_CT_E_CONHECIMENTO_DE_TRANSPORTE ||
						modelo == ModeloSerieVO._26_NF_DE_TELECOMUNICACAO
				   )
				)
			  )
			  retorno.remove(naturezaOperacaoVO);
			
			// Business type _2 gets a second exclusion set of models _7 to _10, _14 and _15.
			// Together with the rule above, type _2 loses isenta under twelve models, while types
			// _1 and _6 lose it only under the first six.
			if (naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH && !isPbh &&
				( ( tipoNegoc == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO
				  ) 
				  &&
				  (		modelo == ModeloSerieVO._7_NF_DE_VENDA_E_SERVICOS_MODELOS_1  ||
						modelo == ModeloSerieVO._8_NF_DE_VENDA_E_SERVICOS_MODELOS_1_FATURA ||
						modelo == ModeloSerieVO._9_NF_DE_VENDA_E_SERVICOS_MODELOS_1A ||
						modelo == ModeloSerieVO._10_NF_DE_VENDA_E_SERVICOS_MODELOS_1A_FATURA ||
						modelo == ModeloSerieVO._14_NF_E ||
						modelo == ModeloSerieVO._15_DANFE
				  )
				  
				)
			  )
			  retorno.remove(naturezaOperacaoVO);
			

				// This rule and the activity-group _2 rule below do not depend on isPbh. Both
				// remove the _6 non-incidence nature only when the business type is also _8.
				if ((modelo == ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) &&
					naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._6_NAO_INCIDENCIA &&
					tipoNegoc == TipoNegocioVO._8_NAO_INCIDENCIA)
					  retorno.remove(naturezaOperacaoVO);

			
			
			
				// For activity groups _2, _3, _4 and _7 outside PBH, isenta is removed whatever
				// the model or business type.
				if ((grupoAtiv==AtividadeDeclaranteVO._2_PROP_PUBL_INTERM || 
					grupoAtiv==AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND || 
					 grupoAtiv==AtividadeDeclaranteVO._7_HOSPEDAGEM ||
					  grupoAtiv==AtividadeDeclaranteVO._4_ENSINO) && !isPbh &&
					   naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH) 
						  retorno.remove(naturezaOperacaoVO);
				

				if ((grupoAtiv==AtividadeDeclaranteVO._2_PROP_PUBL_INTERM)
						&& tipoNegoc == TipoNegocioVO._8_NAO_INCIDENCIA &&
				   naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._6_NAO_INCIDENCIA) 
					  retorno.remove(naturezaOperacaoVO);
				   
					   
				// Special situations _3, _4 and _8 outside PBH also lose isenta here. The Simples
				// civil-construction block below can put it back.
				if ((situEspe==DeclaranteVO._3_CONSORCIO  ||
						situEspe==DeclaranteVO._4_ME_EPP_SIMPLES  ||
						 situEspe==DeclaranteVO._8_MEI ) && !isPbh &&
						  naturezaOperacaoVO.getId().intValue() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH) 
							  retorno.remove(naturezaOperacaoVO);
			
				// This block runs at the end of every pass, after all removals. For a _4 Simples
				// declarant in civil construction, isenta therefore ends up in the result whatever
				// isPbh is, even though the rule above removed it. Because it sits inside the
				// loop, nothing is added when the query returns no records, and each pass does one
				// extra lookup.
				if (situEspe==DeclaranteVO._4_ME_EPP_SIMPLES  && grupoAtiv==AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL) {
					NaturezaOperacaoVO naturezaVO_2_4 = new NaturezaOperacaoVO(); 
					// The description is read straight off this lookup, so the isenta record must
					// exist.
					NaturezaOperacao naturezaOperacao_2_4 = new NaturezaOperacaoDAO().findById((NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH));
					naturezaVO_2_4.setId(naturezaOperacao_2_4.getIdnNatuOper());
					naturezaVO_2_4.setNome(naturezaOperacao_2_4.getDescNatuOper());
					retorno.add(naturezaVO_2_4);
				}//if
				   
		}//for
	
		
		return new ArrayList(retorno);
	}

	/**
	 * This variant queries all records and skips only the one whose id equals _0_CANCELADA. The
	 * result order again follows the HashSet.
	 */
	public static List getLista () {
		
		NaturezaOperacaoDAO naturezaOperacaoDAO = new NaturezaOperacaoDAO();  
		
		List  tipos = naturezaOperacaoDAO.findAll();
		
		NaturezaOperacaoVO naturezaOperacaoVO;
		NaturezaOperacao naturezaOperacao;
		Set retorno= new HashSet();
		for (int i=0;i<tipos.size();i++){
			naturezaOperacaoVO = new NaturezaOperacaoVO();
			naturezaOperacao = (NaturezaOperacao) tipos.get(i);
			if (naturezaOperacao.getIdnNatuOper().intValue()!=NaturezaOperacaoVO._0_CANCELADA){
				naturezaOperacaoVO.setId(naturezaOperacao.getIdnNatuOper());
				naturezaOperacaoVO.setNome(naturezaOperacao.getDescNatuOper());
				retorno.add(naturezaOperacaoVO);
			}
		}
	
		return new ArrayList(retorno);
	}


	/**
	 * Names keep the order of the given list, shifted one place by the placeholder, so the VO at
	 * index 0 gives the name at index 1. An empty list yields only the placeholder, and a
	 * non-NaturezaOperacaoVO element throws ClassCastException.
	 */
	public static List getNomesNatureza(List modelos){
		
		List nomes = new ArrayList();
		
		nomes.add("<Selecione>");
		
		NaturezaOperacaoVO naturezaOperacaoVO;
		
		for (int i=0; i<modelos.size(); i++){
			
			naturezaOperacaoVO = (NaturezaOperacaoVO) modelos.get(i);
			nomes.add(naturezaOperacaoVO.getNome());
			
		}
		
		return nomes;
	}
	
}
