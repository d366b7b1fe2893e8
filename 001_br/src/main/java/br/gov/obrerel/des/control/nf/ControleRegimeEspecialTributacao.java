/*
 * Maps RegimeEspecialTributacao records into RegimeEspecialTributacaoVO id/name pairs for
 * selection lists. The filtered getLista resolves five lookup entities, including the chosen
 * nature, and queries the matching records. It removes entries by rule inside the loop, then
 * forces in regimes _6, _7, _8 or _2 according to activity group, special situation and business
 * type. Because those additions run after the loop, they override the removals. The no-argument
 * getLista returns every record except _0_CANCELADA and _5_MICROEMPRESA_EM_BH, and
 * getNomesTipoNegocio turns a list of these VOs into placeholder-headed display names.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacao;
import br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControleRegimeEspecialTributacao {
	
	/**
	 * Filtering runs in two phases. First, per record, the VO is added and then removals touching
	 * only that VO are applied. Second, fixed regimes built from their own id lookups are added,
	 * whether or not the query returned any record. Results sit in a HashSet, so the order follows
	 * HashSet iteration.
	 */
	public static List getLista (int situEspe, int grupoAtiv, int modelo, int tipoNegoc, int natureza, boolean opcSimples, boolean isPbh) {
		
		RegimeEspecialTributacaoDAO regimeEspecialTributacaoDAO = new RegimeEspecialTributacaoDAO();
		
		List tipos = 
				regimeEspecialTributacaoDAO.findBySituEspAtividModeloTipoNegoc(	new SituEspecialDAO().findById(situEspe), 
																				new GrupoAtividadeDAO().findById(grupoAtiv), 
																				new ModeloDAO().findById(modelo),
																				new TipoNegocioDAO().findById(tipoNegoc),
																				new NaturezaOperacaoDAO().findById(natureza));
		
		RegimeEspecialTributacaoVO regimeEspecialTributacaoVO;
		RegimeEspecialTributacao regimeEspecialTributacao;
		Set retorno= new HashSet();
		for (int i=0;i<tipos.size();i++){
			regimeEspecialTributacaoVO = new RegimeEspecialTributacaoVO();
			regimeEspecialTributacao = (RegimeEspecialTributacao) tipos.get(i);
			regimeEspecialTributacaoVO.setId(regimeEspecialTributacao.getIdnRegiEspeTrbt());
			regimeEspecialTributacaoVO.setNome(regimeEspecialTributacao.getDescRegiEspeTrbt());
			
			// Regime _0 never enters the set. Every later check in the pass tests the VO just
			// built.
			if (regimeEspecialTributacaoVO.getId().intValue()!=RegimeEspecialTributacaoVO._0_CANCELADA)
				retorno.add(regimeEspecialTributacaoVO);

			// When the chosen nature is isenta outside PBH, regimes _7, _8 and _9 are dropped, but
			// _7 and _8 may be re-added after the loop. Example: grupoAtiv _2, natureza _4, isPbh
			// false and tipoNegoc _1 removes _7 here, and the propaganda block below adds it back.
			if (natureza==NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH && !isPbh)
				if (regimeEspecialTributacaoVO.getId().intValue() == RegimeEspecialTributacaoVO._7_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO || 
					regimeEspecialTributacaoVO.getId().intValue() == RegimeEspecialTributacaoVO._8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS ||
					regimeEspecialTributacaoVO.getId().intValue() == RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL) 
					retorno.remove(regimeEspecialTributacaoVO);
			
			// With activity group _0_NENHUM, the regimes _6, _7 and _8 are removed. Of the
			// post-loop additions, only estimativa can still fire, because it depends on situEspe
			// and not on the group.
			if ( (grupoAtiv==AtividadeDeclaranteVO._0_NENHUM) &&
				 (
				  regimeEspecialTributacaoVO.getId().intValue() ==  RegimeEspecialTributacaoVO._6_CONSTRUCAO_CIVIL ||
				  regimeEspecialTributacaoVO.getId().intValue() ==  RegimeEspecialTributacaoVO._7_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO ||
				  regimeEspecialTributacaoVO.getId().intValue() ==  RegimeEspecialTributacaoVO._8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS 
				 ) 
			   )
				retorno.remove(regimeEspecialTributacaoVO);
			
			if (situEspe==DeclaranteVO._8_MEI && regimeEspecialTributacaoVO.getId().intValue()==RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)
				retorno.remove(regimeEspecialTributacaoVO);

			// Regime _5 is removed unconditionally and no later block adds it, so it never appears
			// in this list.
			if (regimeEspecialTributacaoVO.getId().intValue()==RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH) {
				retorno.remove(regimeEspecialTributacaoVO);
			}

 			// Regime _4 is kept only when the special situation is _2_COOPERATIVA.
 			if (situEspe!=DeclaranteVO._2_COOPERATIVA && regimeEspecialTributacaoVO.getId().intValue()==RegimeEspecialTributacaoVO._4_COOPERATIVA)
				retorno.remove(regimeEspecialTributacaoVO);
		}
		
		// Civil construction gets regime _6 unless the business type is _4, _5, _7 or _8. Type _4
		// is excluded here but not in the _7 and _8 blocks below. The name is fetched by id, so
		// that record must exist, and whether the new VO merges with a queried one depends on the
		// VO's equals.
		if (grupoAtiv==AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL && 
			tipoNegoc!=TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE && 
			tipoNegoc!=TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS &&
			tipoNegoc!=TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA &&
			tipoNegoc!=TipoNegocioVO._8_NAO_INCIDENCIA 
		   ) {
			
			RegimeEspecialTributacaoVO construcao = new RegimeEspecialTributacaoVO();
			construcao.setId(RegimeEspecialTributacaoVO._6_CONSTRUCAO_CIVIL);
			construcao.setNome(new RegimeEspecialTributacaoDAO().findById(RegimeEspecialTributacaoVO._6_CONSTRUCAO_CIVIL).getDescRegiEspeTrbt());
			retorno.add(construcao);
		}
		
		// Regime _7 is added for activity group _2 and is barred only for business types _5, _7
		// and _8.
		if (grupoAtiv==AtividadeDeclaranteVO._2_PROP_PUBL_INTERM && 
			tipoNegoc!=TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS &&
			tipoNegoc!=TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA &&
			tipoNegoc!=TipoNegocioVO._8_NAO_INCIDENCIA
		) {
			RegimeEspecialTributacaoVO propaganda = new RegimeEspecialTributacaoVO();
			propaganda.setId(RegimeEspecialTributacaoVO._7_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO);
			propaganda.setNome(new RegimeEspecialTributacaoDAO().findById(RegimeEspecialTributacaoVO._7_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO).getDescRegiEspeTrbt());
			
			retorno.add(propaganda);
			
		}

		if (grupoAtiv==AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND && 
			tipoNegoc!=TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS &&
			tipoNegoc!=TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA &&
			tipoNegoc!=TipoNegocioVO._8_NAO_INCIDENCIA
		) {
			// The variable named construcao here holds regime _8, for activity group _3, under the
			// same business-type exclusions.
			RegimeEspecialTributacaoVO construcao = new RegimeEspecialTributacaoVO();
			construcao.setId(RegimeEspecialTributacaoVO._8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS);
			construcao.setNome(new RegimeEspecialTributacaoDAO().findById(RegimeEspecialTributacaoVO._8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS).getDescRegiEspeTrbt());
			
			retorno.add(construcao);
			
		}
		
		// Regime _2 is forced in for special situations _6 and _7, whatever the activity group,
		// unless the business type is _5, _7 or _8.
		if ((situEspe==DeclaranteVO._6_EST_TOTAL ||
			 situEspe==DeclaranteVO._7_EST_PARCIAL ) &&
			 tipoNegoc !=TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS &&
			 tipoNegoc !=TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA &&
			 tipoNegoc !=TipoNegocioVO._8_NAO_INCIDENCIA
			) {
			RegimeEspecialTributacaoVO construcao = new RegimeEspecialTributacaoVO();
			construcao.setId(RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA);
			construcao.setNome(new RegimeEspecialTributacaoDAO().findById(RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA).getDescRegiEspeTrbt());
			retorno.add(construcao);
		}
		
		return new ArrayList(retorno);
		
	}
	
	/**
	 * Excludes _0 and _5, the same two ids the filtered list never shows.
	 */
	public static List getLista () {
		
		RegimeEspecialTributacaoDAO regimeEspecialTributacaoDAO = new RegimeEspecialTributacaoDAO();
		
		List tipos = regimeEspecialTributacaoDAO.findAll();
		
		RegimeEspecialTributacaoVO regimeEspecialTributacaoVO;
		RegimeEspecialTributacao regimeEspecialTributacao;
		Set retorno= new HashSet();
		for (int i=0;i<tipos.size();i++){
			regimeEspecialTributacaoVO = new RegimeEspecialTributacaoVO();
			regimeEspecialTributacao = (RegimeEspecialTributacao) tipos.get(i);
			if (regimeEspecialTributacao.getIdnRegiEspeTrbt().intValue()!=RegimeEspecialTributacaoVO._0_CANCELADA
			  && regimeEspecialTributacao.getIdnRegiEspeTrbt().intValue()!=RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH) {
				regimeEspecialTributacaoVO.setId(regimeEspecialTributacao.getIdnRegiEspeTrbt());
				regimeEspecialTributacaoVO.setNome(regimeEspecialTributacao.getDescRegiEspeTrbt());
				retorno.add(regimeEspecialTributacaoVO);
			}
		}
		
		return new ArrayList(retorno);
		
	}
	
	/**
	 * Expects RegimeEspecialTributacaoVO elements. It returns the placeholder followed by each
	 * name in list order, so an empty input yields only the placeholder.
	 */
	public static List getNomesTipoNegocio(List modelos){
		
		List nomes = new ArrayList();
		
		nomes.add("<Selecione>");
		
		RegimeEspecialTributacaoVO especialTributacaoVO;
		
		for (int i=0; i<modelos.size(); i++){
			
			especialTributacaoVO = (RegimeEspecialTributacaoVO) modelos.get(i);
			
			nomes.add(especialTributacaoVO.getNome());
			
		}
		
		return nomes;
		
	}

	/**
	 * Runs the five-entity query once with id 1 for every lookup and discards the result.
	 */
	public static void main (String[] args ) {
		new RegimeEspecialTributacaoDAO().findBySituEspAtividModeloTipoNegoc(	new SituEspecialDAO().findById(1), 
																				new GrupoAtividadeDAO().findById(1), 
																				new ModeloDAO().findById(1),
																				new TipoNegocioDAO().findById(1),
																				new NaturezaOperacaoDAO().findById(1));
		
	}
	
}
