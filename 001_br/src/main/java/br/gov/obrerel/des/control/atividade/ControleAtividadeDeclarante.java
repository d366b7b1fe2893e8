/*
 * Turns activity records loaded through the DAOs into table rows and AtividadeDeclaranteVO objects
 * for a declarant or a company, and links activities to declarants. Most lookups resolve an
 * activity's rate for a reference date through HistAtividadeAliqDAO.findByIdData and fall back on
 * the activity's own stored rate when that lookup throws. The ids field is shared state:
 * getDadosTabela fills it and getIDs returns it, so getIDs always reflects the last search. The
 * save methods all check for an existing link before creating one with indicator 2. They differ in
 * their extra steps: code padding, a per-instance cache of created links, and save versus
 * saveInSession.
 */
package br.gov.obrerel.des.control.atividade;

import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclarante;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividade;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ControleAtividadeDeclarante {
	/**
	 * Identifiers of the activities listed by the last getDadosTabela call, in row order; null
	 * until that method first runs, replaced on each call.
	 */
	List ids;
	AtividadeDAO atividadeDAO = new AtividadeDAO();
	DeclaranteDAO declaranteDAO = new DeclaranteDAO();
	/**
	 * Keys of links created by salvarAtividadeDeclaranteImp in this instance, built as code + "id"
	 * + declarant id, so code "1234" with declarant 5 gives "1234id5".
	 */
	HashSet atividadesSalvas = new HashSet();
    
    /**
     * The codItem checks form one else-if chain, so the first match wins, and a code with none of
     * these values keeps _0_NENHUM; for example "12.05" reaches the last branch, whose prefix
     * before the dot is "12", and so gives _5_DIVERSAO_PUBLICA. A non-null codItem that reaches
     * that branch must contain a dot, since indexOf returns -1 otherwise and substring(0, -1)
     * throws.
     */
    public int getGrupoAtividade(String codItem, String atividade) {
        int grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;
        
        if (codItem != null) {
            if (codItem.equals("7.02") || codItem.equals("7.05"))
                grupoAtiv = AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL;
            else if (codItem.equals("10.01") || codItem.equals("10.02") || codItem.equals("10.03") ||
                     codItem.equals("10.04") || codItem.equals("10.05") || codItem.equals("10.06") ||
                     codItem.equals("10.07") || codItem.equals("10.08") || codItem.equals("10.09") ||
                     codItem.equals("10.10") || codItem.equals("17.06"))
                grupoAtiv = AtividadeDeclaranteVO._2_PROP_PUBL_INTERM;
            else if (codItem.equals("9.02"))
                grupoAtiv = AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND;
            else if (codItem.equals("8.01") || codItem.equals("8.02"))
                grupoAtiv = AtividadeDeclaranteVO._4_ENSINO;
            else if (codItem.substring(0, codItem.indexOf(".")).equals("12"))
                grupoAtiv = AtividadeDeclaranteVO._5_DIVERSAO_PUBLICA;
            
            // This check stands outside the chain, but "9.01" matches no branch above, so only
            // this check sets its group.
            if (codItem.equals("9.01"))
                grupoAtiv = AtividadeDeclaranteVO._7_HOSPEDAGEM;
        }
        
        // Runs after the codItem checks and overrides whatever group they chose, so these two
        // activity codes win over any item code.
        if (atividade != null)
            if (atividade.equals("492130100") || atividade.equals("160100188"))
                grupoAtiv = AtividadeDeclaranteVO._6_TRANS_COLET_URBANO;
        
        return grupoAtiv;
    }
    
    /**
     * Unlike getGrupoAtividade, there is no null check here, so codItem must be non-null.
     */
    public boolean isAtividadeNaoTributavel(String codItem) {
        return codItem.equals("10.01") || codItem.equals("10.02") || codItem.equals("10.03") ||
               codItem.equals("10.04") || codItem.equals("10.05") || codItem.equals("10.06") ||
               codItem.equals("10.07") || codItem.equals("10.08") || codItem.equals("10.09") ||
               codItem.equals("10.10") || codItem.equals("17.06") || codItem.equals("9.01") ||
               codItem.equals("9.02") || codItem.equals("15.01");
    }
    
    /**
     * A description search takes precedence over a code search, and only when both are null are
     * all displayable activities listed. Each row holds the identifier, description and stored
     * rate, in that order, and ids receives the identifiers in the same order.
     */
    public List getDadosTabela(String desc,String cod,Date referencia,int cnaeCTISS) {
        ids = new ArrayList();
        
        List dados = new ArrayList();
        
        List<Atividade> atividades = new ArrayList<>();
        
        if (desc == null && cod == null) {
        	atividades = atividadeDAO.findAllExibiveis(cnaeCTISS);
        } else if (desc != null) {
            atividades = atividadeDAO.findByDescAtvd(desc, cnaeCTISS);
        } else if (cod != null) {
        	Atividade ativ = atividadeDAO.findByIdExibv(cod, cnaeCTISS);
        	// A code search yields zero or one row.
        	if (ativ != null)
        		atividades.add(ativ);
        }
        
        for (Atividade ativ: atividades) {
            ArrayList linha = new ArrayList();
            linha.add(ativ.getIdnAtvd());
            linha.add(ativ.getDescAtvd());
            linha.add(ativ.getValorAliq());
            ids.add(ativ.getIdnAtvd());
            dados.add(linha);
        }
        
        return dados;
    }
    
    /**
     * Builds rows with the same three columns as getDadosTabela, but from value objects whose rate
     * was already resolved.
     */
    public List getDadosTabelaAtiv(List ativ,Date referencia) {
        Iterator iterator = ativ.iterator();
        List dados = new ArrayList();
        while (iterator.hasNext()) {
            AtividadeDeclaranteVO atividade = (AtividadeDeclaranteVO) iterator.next();            
            List linha = new ArrayList();
            linha.add(atividade.getId());
            linha.add(atividade.getDesc());
            double aliq = atividade.getAliq();
            linha.add(aliq);
            dados.add(linha);
        }
        return dados;
    }    
    
    public List getListaNomeAtiv(List ativ) {
        Iterator iterator = ativ.iterator();
        List dados = new ArrayList();
        while (iterator.hasNext()) {
            AtividadeDeclaranteVO atividade = (AtividadeDeclaranteVO) iterator.next();            
            dados.add(atividade.getDesc());
        }
        return dados;
    }    
    
    /**
     * Each rate comes from the history entry for the reference date. Any exception from that
     * chain, including one raised by a missing entry, falls back to the activity's stored rate.
     */
    public List getListaAtivDeclaradas(Integer idDec, Date referencia) {
        Declarante declarante = declaranteDAO.findById(idDec);
        Set ativDeclaradas = declarante.getAtividadeDeclarantes();
        Iterator iterator = ativDeclaradas.iterator();
        List dados = new ArrayList();
        while (iterator.hasNext()) {
            AtividadeDeclarante atividade = (AtividadeDeclarante) iterator.next();            
            AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
            atividadeDeclarante.setId(atividade.getAtividade().getIdnAtvd());
            atividadeDeclarante.setDesc(atividade.getAtividade().getDescAtvd());
            double aliq;
            try {
                aliq = new HistAtividadeAliqDAO().findByIdData(atividade.getAtividade().getIdnAtvd(),referencia).getValorAliq();
            } catch (Exception ex) {
                aliq = atividade.getAtividade().getValorAliq();
            }
            atividadeDeclarante.setAliq(aliq);
           
            dados.add(atividadeDeclarante);
        }
        return dados;
    }
    
    public List getListaAtivDeclaradasComAliq(Integer idDec, Date referencia) {
    	new DeclaranteDAO().getSession().close();
        Declarante declarante = declaranteDAO.findById(idDec);
        Set ativ = declarante.getAtividadeDeclarantes();        
        Iterator iterator = ativ.iterator();
        List dados = new ArrayList();  
        boolean vigente = true;
        while (iterator.hasNext()) {
            AtividadeDeclarante atividade = (AtividadeDeclarante) iterator.next();            
            AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
            atividadeDeclarante.setId(atividade.getAtividade().getIdnAtvd());
            atividadeDeclarante.setDesc(atividade.getAtividade().getDescAtvd());
            double aliq;
            try {
                aliq = new HistAtividadeAliqDAO().findByIdData(atividade.getAtividade().getIdnAtvd(),referencia).getValorAliq();
            } catch (Exception ex) {
                aliq = atividade.getAtividade().getValorAliq();
            }
            // The FrmPrincipal setting picks which version is left out: 0 excludes activities
            // whose version is 3, 1 excludes version 2, and any other value keeps all; for
            // example, with setting 0 an activity of version 3 is never listed.
            if (FrmPrincipal.getInstance().getAtividadeVigente() == 0) {
	            if (atividade.getAtividade().getVrsAtvd().shortValue() == (short) 3)
	            	vigente = false;
	            else
	            	vigente = true;
            } else if (FrmPrincipal.getInstance().getAtividadeVigente() == 1) {
            	if (atividade.getAtividade().getVrsAtvd().shortValue() == (short) 2)
            		vigente = false;
            	else
            		vigente = true;
            } else {
            	vigente = true;
            }
            // Activities with a rate of zero or less are dropped, whether that rate came from the
            // history or from the fallback.
            if (aliq > 0.0 && vigente) {
            	atividadeDeclarante.setAliq(aliq);
            	dados.add(atividadeDeclarante);	
            }
        }
        // AtividadeDeclaranteVO also acts as the comparator. The list from Arrays.asList is
        // fixed-size and backed by the array, so callers cannot add or remove entries.
        AtividadeDeclaranteVO[] atividadesOrdenadas = (AtividadeDeclaranteVO[]) dados.toArray(new AtividadeDeclaranteVO[dados.size()]);
        Arrays.sort(atividadesOrdenadas, new AtividadeDeclaranteVO());
        return Arrays.asList(atividadesOrdenadas);
    }
    
    /**
     * Unlike getAtividadeDeclarante, this has no null check, so the code must exist in the
     * activity table.
     */
    public AtividadeDeclaranteVO getAtividadeNaoCadastrada(String cod,Date referencia) {
        AtividadeDAO atividadedDAO = new AtividadeDAO();
        Atividade  atividade = atividadedDAO.findById(cod);
        
        AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
        atividadeDeclarante.setId(atividade.getIdnAtvd());
        atividadeDeclarante.setDesc(atividade.getDescAtvd());
        double aliq;
        try {
            aliq = new HistAtividadeAliqDAO().findByIdData(atividade.getIdnAtvd(),referencia).getValorAliq();
        } catch (Exception ex) {
            aliq = atividade.getValorAliq();
        }
        atividadeDeclarante.setAliq(aliq);
        
        return atividadeDeclarante;
    }        

    /**
     * Company activities carry the activity's stored rate; no dated history lookup is made here.
     */
    public List getListaAtivCadastradas(Long idEmpresa,Date referencia) {
        EmpresaDAO pessoaDeclaradaDAO = new EmpresaDAO();
        
        Empresa empresa = pessoaDeclaradaDAO.findById(idEmpresa);
        Set ativ = empresa.getEmpresaAtividades();
        Iterator iterator = ativ.iterator();
        List dados = new ArrayList();
        while (iterator.hasNext()) {
            EmpresaAtividade atividade = (EmpresaAtividade) iterator.next();            
            AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
            atividadeDeclarante.setId(atividade.getAtividade().getIdnAtvd());
            atividadeDeclarante.setDesc(atividade.getAtividade().getDescAtvd());
            atividadeDeclarante.setAliq(atividade.getAtividade().getValorAliq());
           
            dados.add(atividadeDeclarante);
        }

        return dados;
    }
    
    /**
     * Scans every link without stopping early and returns true if any activity identifier equals
     * idAtvd exactly.
     */
    public boolean verificaAtivCadastrada(Long idEmpresa, String idAtvd) {
    	boolean retorno = false;
    	EmpresaDAO pessoaDeclaradaDAO = new EmpresaDAO();
        
        Empresa empresa = pessoaDeclaradaDAO.findById(idEmpresa);
        Set ativ = empresa.getEmpresaAtividades();
        Iterator iterator = ativ.iterator();
        while (iterator.hasNext()) {
            EmpresaAtividade atividade = (EmpresaAtividade) iterator.next();
            if (atividade.getAtividade().getIdnAtvd().equals(idAtvd))
            	retorno = true;
        }

        return retorno;
    }

    public List getIDs() {
        return ids;
    }
    
    /**
     * Returns null for an unknown code. When no dated rate is found, the object still returns with
     * rate 0 and a null description, and callers can spot that case by the null description; cod
     * and id both hold the identifier string.
     */
    public AtividadeDeclaranteVO getAtividadeDeclarante(String codigo, Date referencia) {
        Atividade atividade;
        atividade = atividadeDAO.findById(codigo);
        
        // A atividade procurada pode não existir
        if ( atividade == null )
        	return null;
        
        AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
        atividadeDeclarante.setCod(atividade.getIdnAtvd().toString());
        atividadeDeclarante.setId(atividade.getIdnAtvd().toString());
        try {
            double aliq = new HistAtividadeAliqDAO().findByIdData(atividade.getIdnAtvd(),referencia).getValorAliq();
            atividadeDeclarante.setAliq(aliq);
            atividadeDeclarante.setDesc(atividade.getDescAtvd());
        } catch (Exception ex) {
            atividadeDeclarante.setAliq(0);
            atividadeDeclarante.setDesc(null);
        }
        return atividadeDeclarante;
    }
    
    /**
     * Tries to confirm an imported rate. A direct dated lookup is tried first. If it throws, the
     * predecessor codes from findByAnte are tried, and the successor codes from findByAtua only if
     * aliq is still -1, stopping at the first rate equal to aliquota. Example: aliquota 2.0, the
     * direct lookup fails, and the predecessors give 3.0 then 2.0, so the loop breaks and the
     * description is kept. If the predecessors gave only 3.0, aliq would no longer be -1, the
     * successors would be skipped, and the result would carry 2.0 with a null description.
     */
    public AtividadeDeclaranteVO getAtividadeDeclaranteImp(String codigo, Date referencia, double aliquota) {
    	Atividade  atividade;
        // There is no null check, so an unknown code throws when the identifier is read below.
        atividade = atividadeDAO.findById(codigo);
        
        AtividadeDeclaranteVO atividadeDeclarante = new AtividadeDeclaranteVO();
        atividadeDeclarante.setCod(atividade.getIdnAtvd().toString());
        atividadeDeclarante.setId(atividade.getIdnAtvd().toString());
        
        double aliq = -1;
        
        try {
            // When this succeeds with a different rate, no related code is tried.
            aliq = new HistAtividadeAliqDAO().findByIdData(atividade.getIdnAtvd(), referencia).getValorAliq();
        } catch (Exception ex) {
        	List atividades = new HistAtividadeDAO().findByAnte(codigo);
        	for (int i=0; i<atividades.size(); i++) {
        		try {
        			String atv = (String)atividades.get(i);
            		aliq = new HistAtividadeAliqDAO().findByIdData(atv, referencia).getValorAliq();
            		if (aliq == aliquota)
            			break;
        		} catch (Exception e) {
        			continue;
        		}
        	}
        	// -1 remains only when every predecessor lookup threw or the list was empty.
        	if (aliq == -1) {
        		atividades = new HistAtividadeDAO().findByAtua(codigo);
        		for (int i=0; i<atividades.size(); i++) {
        			try {
            			String atv = (String)atividades.get(i);
                		aliq = new HistAtividadeAliqDAO().findByIdData(atv, referencia).getValorAliq();
                		if (aliq == aliquota)
                			break;
        			} catch (Exception e) {
        				continue;
        			}
        		}
        	}
        }

        // Exact double comparison: the imported rate must equal the stored one bit for bit to
        // count as confirmed.
        if (aliq == aliquota) {
        	atividadeDeclarante.setAliq(aliq);
        	atividadeDeclarante.setDesc(atividade.getDescAtvd()); 
        } else {
        	// The imported rate is kept, and the null description marks it as unconfirmed.
        	atividadeDeclarante.setAliq(aliquota);
        	atividadeDeclarante.setDesc(null);
        }
        
        return atividadeDeclarante;
    }
    
    public void salvarAtividadeDeclaranteImp(String cod, Integer idDeclarante, Date referencia, double aliq) {
    	AtividadeDeclaranteVO atividadeDeclaranteVO;
    	// Resolved before the cache check, so an unknown code throws even when the link was
    	// already created.
    	atividadeDeclaranteVO = getAtividadeDeclaranteImp(cod, referencia, aliq);
    	AtividadeDeclaranteDAO atividadeDeclaranteDAO = new AtividadeDeclaranteDAO();
    	
    	if (!atividadesSalvas.contains(cod+"id"+idDeclarante)) {
        	AtividadeDeclarante atividadeDeclarante = atividadeDeclaranteDAO.verificaExistenciaAtividade(cod, idDeclarante);
    	
	    	if (atividadeDeclarante == null) {
	    		// The key is added only when a link is created; when the database already has the
	    		// link, nothing is cached and the next call repeats the existence query.
	    		atividadesSalvas.add(cod+"id"+idDeclarante);
	    		atividadeDeclarante = new AtividadeDeclarante();
		    	Atividade tribuMunicipal = atividadeDAO.findById(atividadeDeclaranteVO.getCod());
		    	atividadeDeclarante.setDeclarante(declaranteDAO.findById(idDeclarante));
		    	atividadeDeclarante.setAtividade(tribuMunicipal);
		    	atividadeDeclarante.setDataIncl(new Date()); 
                atividadeDeclarante.setIndAtvd((short) 2);
		    	// Unlike salvarAtividadeDeclarante, this uses saveInSession instead of save.
		    	atividadeDeclaranteDAO.saveInSession(atividadeDeclarante);
	    	}
    	}
    }
    
    public void salvarAtividadeDeclarante(String cod, Integer idDeclarante, Date referencia) {
    	// An 8-character code is padded to 9 with a leading zero, e.g. "12345678" becomes
    	// "012345678", and the padded code is used for the lookup and the existence check alike.
    	if (cod.length() == 8)
    		cod = "0"+cod;
        AtividadeDeclaranteVO atividadeDeclaranteVO = getAtividadeDeclarante(cod, referencia);
        
        // Unknown codes are ignored silently, and no link is created.
        if ( atividadeDeclaranteVO == null )
        	return;
        
       	AtividadeDeclaranteDAO atividadeDeclaranteDAO = new AtividadeDeclaranteDAO();
    	AtividadeDeclarante atividadeDeclarante = atividadeDeclaranteDAO.verificaExistenciaAtividade(cod, idDeclarante);
    	
    	if (atividadeDeclarante == null) {
    		atividadeDeclarante = new AtividadeDeclarante();
    		Atividade tribuMunicipal = atividadeDAO.findById(atividadeDeclaranteVO.getCod());
	    	atividadeDeclarante.setDeclarante(declaranteDAO.findById(idDeclarante));
	    	atividadeDeclarante.setAtividade(tribuMunicipal);
	    	atividadeDeclarante.setDataIncl(new Date()); 
            atividadeDeclarante.setIndAtvd((short) 2);
            atividadeDeclaranteDAO.save(atividadeDeclarante);
    	}
    }
    
    public void salvarAtividadeDeclaranteSession(String cod, Integer idDeclarante, Date referencia) {
        // There is no padding and no null check here, so an unknown code makes
        // getAtividadeDeclarante return null and the getCod call below throw.
        AtividadeDeclaranteVO atividadeDeclaranteVO = getAtividadeDeclarante(cod, referencia);
        
       	AtividadeDeclaranteDAO atividadeDeclaranteDAO = new AtividadeDeclaranteDAO();
    	AtividadeDeclarante atividadeDeclarante = atividadeDeclaranteDAO.verificaExistenciaAtividade(cod, idDeclarante);
    	
    	if (atividadeDeclarante == null) {
    		atividadeDeclarante = new AtividadeDeclarante();
    		Atividade tribuMunicipal = atividadeDAO.findById(atividadeDeclaranteVO.getCod());
	    	atividadeDeclarante.setDeclarante(declaranteDAO.findById(idDeclarante));
	    	atividadeDeclarante.setAtividade(tribuMunicipal);
	    	atividadeDeclarante.setDataIncl(new Date()); 
	    	atividadeDeclarante.setIndAtvd((short) 2);
	    	atividadeDeclaranteDAO.saveInSession(atividadeDeclarante);
    	}
    }    
    
    /**
     * Delegates to ServicoPrestadoDAO, which decides whether the declarant's provided services
     * refer to this activity.
     */
    public boolean verificaVinculoAtividade(Integer idDec, String atividade) {
        return new ServicoPrestadoDAO().verificaVinculoAtividade(idDec, atividade);
    }
}
