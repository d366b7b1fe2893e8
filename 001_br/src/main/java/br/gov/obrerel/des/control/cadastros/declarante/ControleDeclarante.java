/*
 * Keeps declarant records for the cadastro screens by converting between DeclaranteVO objects and
 * Declarante entities, using the DAOs held in its fields. salvarDados copies a VO into a new or
 * loaded entity and persists it with its activity rows, according to an operation code. getDados
 * and getDadosSimplificado build VOs back from entities, and the list and search methods run a DAO
 * query and map each result through one of them. getDadosTabela and getOrdemTabela produce table
 * rows and their matching headers. verificaSituacaoEspecial compares a declarant with its company
 * record and can open an edit dialog, which runs on a fresh controller sharing the same reference
 * calendar.
 */
package br.gov.obrerel.des.control.cadastros.declarante;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.relatorios.CtrlRelatorioDeclarante;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclarante;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroDeclarante;
import br.gov.obrerel.des.view.telas.declarante.PnlDadosDeclarante;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

public class ControleDeclarante extends CadastroBase {

    AtividadeDAO atividadeDAO;
    DeclaranteDAO declaranteDAO;
    EmpresaDAO empresaDAO;
    SituEspecialDAO situEspecialDAO;
    /**
     * Reference date that getDados passes to ControleAtividadeDeclarante when listing declared
     * activities; editarDeclarante also hands it to the controller it builds.
     */
    Calendar referencia;

    public ControleDeclarante(Calendar referencia) {

        atividadeDAO = new AtividadeDAO();
        declaranteDAO = new DeclaranteDAO();
        empresaDAO = new EmpresaDAO();
        situEspecialDAO = new SituEspecialDAO();
        CalendarioUtils calendarioUtils = new CalendarioUtils();
        this.referencia = calendarioUtils.getCalendarDes();
        // The field ends up holding the caller's calendar, so a null argument makes getDados fail
        // when it reads referencia.getTime().
        this.referencia = referencia;

    }

    @Override
    public Object salvarDados(Object dados, int oper) {
        // Starts from an empty entity and swaps in the stored one when the VO carries an id, so
        // the same path serves both inserts and edits.
        Declarante declarante = new Declarante();
        DeclaranteVO declaranteVO = (DeclaranteVO) dados;

        if (declaranteVO.getId() != null) {
            declarante = declaranteDAO.findById(declaranteVO.getId());
        }

        // The substitution, cultural and IndScddLibl flags copied below come from this company
        // record rather than from the VO.
        Empresa empresa = empresaDAO.findById(declaranteVO.getIdEmpresa());

        declarante.setEmpresa(empresaDAO.findById(declaranteVO.getIdEmpresa()));

        // Only the first 80 characters of the trade name are kept: a 95-character name keeps
        // characters 0 to 79. A null name fails on length().
        if (declaranteVO.getNomeFantasia().length() > 80) {
            declarante.setNomeDeclarante(declaranteVO.getNomeFantasia().substring(0, 80));
        } else {
            declarante.setNomeDeclarante(declaranteVO.getNomeFantasia());
        }

        // A null phone, or one that is empty after unmasking and trimming, is stored as null
        // rather than as an empty string.
        String telefone = "";

        if (declaranteVO.getTelefone() != null) {
            telefone = FormatUtils.retirarMascaraTel(declaranteVO.getTelefone()).trim();
        }

        if (!telefone.isEmpty()) {
            declarante.setTelefone(telefone);
        } else {
            declarante.setTelefone(null);
        }

        // A blank e-mail becomes null, while a non-blank one is stored as typed, without trimming.
        if ((declaranteVO.getEMail() != null) && (!declaranteVO.getEMail().trim().equals(""))) {
            declarante.setEmail(declaranteVO.getEMail());
        } else {
            declarante.setEmail(null);
        }

        // CNPJ and CPF are stored in unmasked form, and each becomes null when nothing is left
        // after unmasking and trimming.
        if ((declaranteVO.getCnpj() != null) && (!FormatUtils.retirarMascaraCnpj(declaranteVO.getCnpj()).trim().isEmpty())) {
            declarante.setCnpj(FormatUtils.retirarMascaraCnpj(declaranteVO.getCnpj()));
        } else {
            declarante.setCnpj(null);
        }

        if ((declaranteVO.getCpf() != null) && (!FormatUtils.retirarMascaraCpf(declaranteVO.getCpf()).trim().isEmpty())) {
            declarante.setCpf(FormatUtils.retirarMascaraCpf(declaranteVO.getCpf()));
        } else {
            declarante.setCpf(null);
        }

        declarante.setInscMuni(FormatUtils.retirarMascaraInscricaoMunicipal(declaranteVO.getInscMunicipal()));

        // Yes/no flags are kept as shorts, 1 for true and 2 for false; getDados reads them back by
        // testing for 1.
        if (declaranteVO.isSimplesNacional()) {
            declarante.setIndSimpNaci(new Short("1"));
        } else {
            declarante.setIndSimpNaci(new Short("2"));
        }

        declarante.setIndSubsTribu(empresa.getIndSubsTribu());
        // The inclusion date is reset to the current time on every save, edits included.
        declarante.setDataIncl(new Date());
        declarante.setOpcCentralizadora(declaranteVO.isCentralizadora());
        declarante.setOpcAnual(declaranteVO.isEntregaAnual());

        if (declaranteVO.isEmissorNfse()) {
            declarante.setIndAuthNfse(new Short("1"));
        } else {
            declarante.setIndAuthNfse(new Short("2"));
        }

        declarante.setIndInceCult(empresa.getIndInceCult());
        declarante.setIndScddLibl(empresa.getIndScddLibl());
        declarante.setSituEspecial(situEspecialDAO.findById(declaranteVO.getIdSituacaoEspecial()));

        // 0: inclusao, 4: inclusao durante importacao (mesma sessao)
        if (oper == 0 || oper == 4) {
            // Activity rows are built first and written only after the declarant itself, because
            // each row points to the declarant entity.
            Set<AtividadeDeclarante> atividades = new HashSet<>();
            List atividadesDeclaradas = declaranteVO.getAtividades();

            if (atividadesDeclaradas != null) {
                AtividadeDeclaranteVO atividadeDeclaranteVO;

                // Each VO id is looked up as an Atividade and wrapped in a new active row (IndAtvd
                // 1) stamped with the current time.
                for (Iterator iterator1 = atividadesDeclaradas.iterator(); iterator1.hasNext();) {
                    AtividadeDeclarante atividadeDeclarante = new AtividadeDeclarante();
                    atividadeDeclaranteVO = (AtividadeDeclaranteVO) iterator1.next();
                    Atividade atividade = atividadeDAO.findById(atividadeDeclaranteVO.getId());
                    atividadeDeclarante.setIndAtvd((short) 1);
                    atividadeDeclarante.setDeclarante(declarante);
                    atividadeDeclarante.setAtividade(atividade);
                    atividadeDeclarante.setDataIncl(new Date());
                    atividades.add(atividadeDeclarante);
                }
            }

            // Code 0 writes through save and code 4 through saveInSession, so an import keeps its
            // writes in its shared session. The rows are built the same way for both codes.
            if (oper == 0) {
                declaranteDAO.save(declarante);
                AtividadeDeclaranteDAO atividadeDeclaranteDAONova;

                for (Iterator i = atividades.iterator(); i.hasNext();) {
                    AtividadeDeclarante atividadeDeclarante = (AtividadeDeclarante) i.next();
                    atividadeDeclaranteDAONova = new AtividadeDeclaranteDAO();
                    atividadeDeclaranteDAONova.save(atividadeDeclarante);
                }

            }

            if (oper == 4) {
                declaranteDAO.saveInSession(declarante);
                AtividadeDeclaranteDAO atividadeDeclaranteDAONova;

                for (Iterator i = atividades.iterator(); i.hasNext();) {
                    AtividadeDeclarante atividadeDeclarante = (AtividadeDeclarante) i.next();
                    atividadeDeclaranteDAONova = new AtividadeDeclaranteDAO();
                    atividadeDeclaranteDAONova.saveInSession(atividadeDeclarante);
                }
            }
        }

        // 1: alteracao
        if (oper == 1 && declaranteVO.getId() != null) {
            // An edit replaces the activity list wholesale: every existing row is deleted, the
            // entity's set is emptied, and a row is saved for each activity in the VO. With a null
            // list the old rows are still deleted and the set stays empty.
            Set<AtividadeDeclarante> atividades = declarante.getAtividadeDeclarantes();
            AtividadeDeclaranteDAO atividadeDeclaranteDAONova;

            for (Iterator i = atividades.iterator(); i.hasNext();) {
                AtividadeDeclarante atividadeDeclarante = (AtividadeDeclarante) i.next();
                atividadeDeclaranteDAONova = new AtividadeDeclaranteDAO();
                atividadeDeclaranteDAONova.delete(atividadeDeclarante);
            }

            atividades.clear();
            List atividadesDeclaradas = declaranteVO.getAtividades();

            if (atividadesDeclaradas != null) {
                AtividadeDeclaranteVO atividadeDeclaranteVO;

                for (Iterator iterator1 = atividadesDeclaradas.iterator(); iterator1.hasNext();) {
                    AtividadeDeclarante atividadeDeclarante = new AtividadeDeclarante();
                    atividadeDeclaranteVO = (AtividadeDeclaranteVO) iterator1.next();
                    Atividade atividade = atividadeDAO.findById(atividadeDeclaranteVO.getId());
                    atividadeDeclarante.setIndAtvd((short) 1);
                    atividadeDeclarante.setDeclarante(declarante);
                    atividadeDeclarante.setAtividade(atividade);
                    atividadeDeclarante.setDataIncl(new Date());
                    atividadeDeclaranteDAONova = new AtividadeDeclaranteDAO();
                    atividadeDeclaranteDAONova.save(atividadeDeclarante);
                    atividades.add(atividadeDeclarante);
                }

                // The set put back is the same object that was cleared, so at update time the
                // entity holds exactly the new rows.
                declarante.setAtividadeDeclarantes(atividades);
            }

            declaranteDAO.update(declarante);
        }

        // Returns the entity's id. For any code other than 0, 1 or 4, or code 1 without an id,
        // nothing is written and the entity is only filled in memory.
        return declarante.getIdnDeclarante();
    }

    @Override
    public Object getDados(Object dados) {
        // Requires a non-null empresa, situEspecial, IndAuthNfse, IndSimpNaci and company DataAtu,
        // since each is dereferenced without a check.
        Declarante declarante = (Declarante) dados;
        DeclaranteVO declaranteVO = new DeclaranteVO();
        declaranteVO.setId(declarante.getIdnDeclarante());
        declaranteVO.setCnpj(declarante.getCnpj());
        declaranteVO.setCpf(declarante.getCpf());
        declaranteVO.setEMail(declarante.getEmail());
        declaranteVO.setIdEmpresa(declarante.getEmpresa().getIdnEmpr());
        declaranteVO.setIdSituacaoEspecial(declarante.getSituEspecial().getIdnSituEsp());
        declaranteVO.setInscMunicipal(declarante.getInscMuni());
        declaranteVO.setNomeFantasia(declarante.getNomeDeclarante());
        declaranteVO.setNomeRazaoSocial(declarante.getEmpresa().getNomeEmpr());
        declaranteVO.setEmissorNfse((declarante.getIndAuthNfse().shortValue() == 1));

        // The displayed situation merges in the NFS-e flag. An emitter under the general rule
        // shows only "Emissor NFS-e", an emitter under another situation X shows "X - Emissor
        // NFS-e", and a non-emitter shows X alone.
        if (declaranteVO.isEmissorNfse()) {
            if (declaranteVO.getIdSituacaoEspecial() != DeclaranteVO._0_REGRA_GERAL) {
                declaranteVO.setSituacaoEspecial((declarante.getSituEspecial().getDescSituEsp() + " - Emissor NFS-e"));
            } else {
                declaranteVO.setSituacaoEspecial("Emissor NFS-e");
            }
        } else {
            declaranteVO.setSituacaoEspecial(declarante.getSituEspecial().getDescSituEsp());
        }

        declaranteVO.setTelefone(declarante.getTelefone());
        declaranteVO.setCentralizadora(declarante.getOpcCentralizadora());
        // A null annual-delivery option is shown as false.
        if (declarante.getOpcAnual() != null) {
            declaranteVO.setEntregaAnual(declarante.getOpcAnual());
        } else {
            declaranteVO.setEntregaAnual(false);
        }

        declaranteVO.setSimplesNacional((declarante.getIndSimpNaci().shortValue() == 1));
        new HistAtividadeAliqDAO();
        declarante.getAtividadeDeclarantes();
        // Activities come from ControleAtividadeDeclarante for the reference date, not from the
        // entity's own set, so the result depends on the calendar given to the constructor.
        List<AtividadeDeclaranteVO> atividadeDeclaranteVOs = new ControleAtividadeDeclarante().getListaAtivDeclaradas(declarante.getIdnDeclarante(), referencia.getTime());
        declaranteVO.setAtividades(atividadeDeclaranteVOs);
        // The last-update date shown is the company's, not the declarant's, formatted as
        // dd/MM/yyyy.
        declaranteVO.setDataUltAtu((new SimpleDateFormat("dd/MM/yyyy")).format(declarante.getEmpresa().getDataAtu()));
        return declaranteVO;
    }

    public Object getDadosSimplificado(Object dados) {
        // Lighter mapping for search lists, with no activity query and no situation text. Both
        // name fields take the declarant name, whereas getDados takes the razão social from the
        // company.
        Declarante declarante = (Declarante) dados;
        DeclaranteVO declaranteVO = new DeclaranteVO();
        declaranteVO.setDataUltAtu((new SimpleDateFormat("dd/MM/yyyy")).format(declarante.getEmpresa().getDataAtu()));
        declaranteVO.setId(declarante.getIdnDeclarante());
        declaranteVO.setCnpj(declarante.getCnpj());
        declaranteVO.setCpf(declarante.getCpf());
        declaranteVO.setIdEmpresa(declarante.getEmpresa().getIdnEmpr());
        declaranteVO.setInscMunicipal(declarante.getInscMuni());
        declaranteVO.setNomeRazaoSocial(declarante.getNomeDeclarante());
        declaranteVO.setNomeFantasia(declarante.getNomeDeclarante());
        return declaranteVO;
    }

    @Override
    public List getLista(long pagina) {
        // Closes the DAO's current session before querying. The page argument is not used, every
        // declarant is mapped through getDados, and the catch rethrows unchanged.
        declaranteDAO.getSession().close();

        try {
            List listaPojo = declaranteDAO.findAll();

            List listaVo = new ArrayList();
            int size = listaPojo.size();

            for (int i = 0; i < size; i++) {
                listaVo.add(getDados(listaPojo.get(i)));
            }

            return listaVo;
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * Same flow as getLista, but it maps through getDadosSimplificado, which avoids the per-row
     * activity query.
     */
    public List getListaPesquisaMaisLeve(long pagina) {
        declaranteDAO.getSession().close();

        try {
            List listaPojo = declaranteDAO.findAll();

            List listaVo = new ArrayList();
            int size = listaPojo.size();

            for (int i = 0; i < size; i++) {
                listaVo.add(getDadosSimplificado(listaPojo.get(i)));
            }

            return listaVo;
        } catch (RuntimeException re) {
            throw re;
        }
    }

    public List getListaByNome(String nome) {
        declaranteDAO.getSession().close();

        // Matches on declarant name through findByNomeDeclarante and maps each hit with the full
        // getDados.
        List listaPojo = declaranteDAO.findByNomeDeclarante(nome);

        List listaVo = new ArrayList();
        int size = listaPojo.size();

        for (int i = 0; i < size; i++) {
            listaVo.add(getDados(listaPojo.get(i)));
        }

        return listaVo;
    }

    public List getListaByDocumento(String documento, int tipoDocumento) {
        declaranteDAO.getSession().close();
        FormatUtils.retirarMascaraCnpj(documento);

        // 1: inscricao municipal, 2: CNPJ, 3: CPF
        List listaPojo = new ArrayList();
        // Type 1 searches by municipal registration, 2 by CNPJ and 3 by CPF, and the document
        // reaches the DAO exactly as received. Any other type leaves the list empty.
        if (tipoDocumento == 1) {
            listaPojo = declaranteDAO.findByInscMuni(documento);

        } else if (tipoDocumento == 2) {

            listaPojo = declaranteDAO.findByCnpj(documento);

        } else if (tipoDocumento == 3) {
            listaPojo = declaranteDAO.findByCpf(documento);
        }

        List listaVo = new ArrayList();
        int size = listaPojo.size();

        for (int i = 0; i < size; i++) {
            listaVo.add(getDados(listaPojo.get(i)));
        }

        return listaVo;
    }

    @Override
    public List getDadosTabela(List vos) {
        // Each row has 11 cells in the same order as the headers from getOrdemTabela, so a column
        // added or moved in one must be changed in the other. String concatenation turns a null
        // name, phone or e-mail into the text "null".
        List linhas = new ArrayList();
        List pessoas = vos;

        int size = pessoas.size();

        for (int i = 0; i < size; i++) {
            DeclaranteVO declarante = (DeclaranteVO) pessoas.get(i);
            ArrayList linha = new ArrayList();
            linha.add(declarante.getDataUltAtu());
            linha.add(FormatUtils.formataInscricaoMunicipal(declarante.getInscMunicipal()));
            linha.add(FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            linha.add(declarante.getNomeRazaoSocial());
            linha.add("" + declarante.getNomeFantasia());
            linha.add("" + declarante.getTelefone());
            linha.add("" + declarante.getEMail());
            // Boolean fields appear as "Sim" or "Não".
            if (declarante.isSimplesNacional()) {
                linha.add("Sim");
            } else {
                linha.add("Não");
            }
            linha.add(FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            linha.add(declarante.getSituacaoEspecial());
            if (declarante.isEmissorNfse()) {
                linha.add("Sim");
            } else {
                linha.add("Não");
            }
            linhas.add(linha);
        }

        return linhas;
    }

    public List getDadosTabelaSimplificado(List vos) {
        // Four cells per row: update date, municipal registration, the CNPJ when present or
        // otherwise the CPF, and the trade name.
        List linhas = new ArrayList();
        List pessoas = vos;

        int size = pessoas.size();

        for (int i = 0; i < size; i++) {
            DeclaranteVO declarante = (DeclaranteVO) pessoas.get(i);
            ArrayList linha = new ArrayList();
            linha.add(declarante.getDataUltAtu());
            linha.add(FormatUtils.formataInscricaoMunicipal(declarante.getInscMunicipal()));
            if (declarante.getCnpj() != null) {
                linha.add(FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            } else {
                linha.add(FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            }
            linha.add(declarante.getNomeFantasia());
            linhas.add(linha);
        }

        return linhas;
    }

    @Override
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();
        ordemColuna.add("Atualização");
        ordemColuna.add("Inscrição municipal");
        ordemColuna.add("CNPJ");
        ordemColuna.add("Nome/Razão social");
        ordemColuna.add("Nome fantasia");
        ordemColuna.add("Telefone");
        ordemColuna.add("e-mail");
        ordemColuna.add("Simples nacional");
        ordemColuna.add("CPF");
        ordemColuna.add("Regime de tributação");
        ordemColuna.add("Emissor de NFS-e");
        return ordemColuna;
    }

    @Override
    public Object verificaExistencia(Object dados) {

        DeclaranteVO declarante = (DeclaranteVO) dados;

        String inscricao = declarante.getInscMunicipal();

        // Looks up an existing declarant by its unmasked municipal registration. A non-null id
        // means the registration is already taken, and null means it is free.
        String inscricaoSemMascara = FormatUtils.retirarMascaraInscricaoMunicipal(inscricao);

        Integer id = declaranteDAO.verificaExistencia(inscricaoSemMascara);
        if (id == null) {
            return null;
        } else {
            return id;
        }

    }

    @Override
    public boolean excluir(Object dados) {
        // Clears the inherited error list, then loads the declarant by the VO id and deletes it.
        // The result is always true, so failures surface only as exceptions.
        listaErros.clear();
        DeclaranteVO declaranteVO = (DeclaranteVO) dados;
        declaranteDAO.findById(declaranteVO.getId());
        declaranteDAO.delete(declaranteDAO.findById(declaranteVO.getId()));
        return true;
    }

    public DeclaranteVO getById(Integer id) {
        // Closes the session, then maps the loaded entity through the full getDados, activity
        // query included.
        declaranteDAO.getSession().close();

        return (DeclaranteVO) getDados(declaranteDAO.findById(id));

    }

    @Override
    public long getNumRegistros() {
        // Reports zero records whatever the data, and the highlight and colour lists below are
        // null.
        return 0;
    }

    @Override
    public List getLinhasDestacadas() {
        return null;
    }

    @Override
    public List getCoresLinhas() {
        return null;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        DeclaranteVO declarante = (DeclaranteVO) dados;
        return "Declarante com Inscrição Municipal\n" + declarante.getInscMunicipal() + " já cadastrado";
    }

    @Override
    public List pesquisar(Object dados) {
        // Only one criterion is used, checked in this order: razão social name, municipal
        // registration, CNPJ. The first non-null field wins even if others are set, and null is
        // returned when all three are null.
        EmpresaVO empresaVO = (EmpresaVO) dados;
        if (empresaVO.getNomeRazaoSocial() != null) {
            return getListaByNome(empresaVO.getNomeRazaoSocial());
        } else if (empresaVO.getInscMunicipal() != null) {
            return getListaByDocumento(empresaVO.getInscMunicipal(), 1);
        } else if (empresaVO.getCnpj() != null) {
            return getListaByDocumento(empresaVO.getCnpj(), 2);
        }
        return null;
    }

    @Override
    public void gerarRelatorio(List lista) {
        new CtrlRelatorioDeclarante().gerarRelatorio(lista);
    }

    public void verificaSituacaoEspecial(DeclaranteVO declarante) {

        // Runs two independent checks of the company against the declarant: the NFS-e emitter flag
        // (1 yes, 2 no) and MEI (situation 8). Up to two confirmation dialogs can appear, and each
        // yes calls editarDeclarante with the VO passed in. A company NFS-e value other than 1 or
        // 2 skips the first check.
        Empresa empresa = empresaDAO.findById(declarante.getIdEmpresa());

        if ((empresa.getIndAuthNfse().shortValue() == 1) && (!declarante.isEmissorNfse())) {

            if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "O declarante selecionado consta no cadastro da Prefeitura como <Emissor de NFS-e>."
                    + "\n Pode ser necessário atualizar o declarante através do menu Sistema->Atualizar dados."
                    + "\nDeseja fazer a alteração?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                editarDeclarante(declarante);
            }
        } else if ((empresa.getIndAuthNfse().shortValue() == 2) && (declarante.isEmissorNfse())) {
            if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "O declarante selecionado consta no cadastro da Prefeitura como <NÃO Emissor de NFS-e>."
                    + "\n Pode ser necessário atualizar o declarante através do menu Sistema->Atualizar dados."
                    + "\nDeseja fazer a alteração?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                editarDeclarante(declarante);
            }
        }

        // 8: MEI
        if ((empresa.getSituEspecial().getIdnSituEsp().intValue() == 8) && (declarante.getIdSituacaoEspecial().intValue() != 8)) {
            if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "O declarante selecionado consta no cadastro da Prefeitura como <MEI>."
                    + "\n Pode ser necessário atualizar o declarante através do menu Sistema->Atualizar dados."
                    + "\nDeseja fazer a alteração?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                editarDeclarante(declarante);
            }
        } else if ((empresa.getSituEspecial().getIdnSituEsp().intValue() != 8) && (declarante.getIdSituacaoEspecial().intValue() == 8)) {
            if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "O declarante selecionado NÃO consta no cadastro da Prefeitura como <MEI>."
                    + "\n Pode ser necessário atualizar o declarante através do menu Sistema->Atualizar dados."
                    + "\nDeseja fazer a alteração para <Regra Geral>?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                editarDeclarante(declarante);
            }
        }

    }

    protected void editarDeclarante(DeclaranteVO declaranteVO) {

        // Builds an edit form in mode 2, filled from the VO, plus a separate controller with the
        // same reference calendar, and shows both in a dialog.
        TelaDadosBase telaDadosBase = new PnlDadosDeclarante();
        telaDadosBase.setOprTela(2);
        telaDadosBase.setEditable(true);
        telaDadosBase.reset();
        telaDadosBase.setDados(declaranteVO);
        ControleDeclarante cadastro = new ControleDeclarante(referencia);
        PnlCadastroDeclarante pnlCadastro = new PnlCadastroDeclarante(getXML("br.gov.obrerel.des.control.tabela.declarante"), telaDadosBase, cadastro);
        pnlCadastro.setTituloNovo("Cadastrar declarante");
        pnlCadastro.setTituloEditar("Editar declarante");
        DlgTelaDados dlgDados
                = new DlgTelaDados(FrmPrincipal.getInstance().getContentPane(), true, "Editar Declarante", true, 0, telaDadosBase, new ArrayList(), pnlCadastro);
        dlgDados.setDados(telaDadosBase);
        dlgDados.setPanelDados();
        dlgDados.setVisible(true);

        // Only a confirmed dialog saves, by calling the panel's registrarDados with 1, the same
        // code salvarDados treats as an edit. Cancelling saves nothing here.
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
            telaDadosBase = dlgDados.getDados();
            dlgDados.invalidate();
            dlgDados = null;
            System.gc();
            pnlCadastro.registrarDados(1);
        }

    }

    private String getXML(String resource) {
        // Points the shared Bundle instance at the given resource and returns its "arquivo" entry,
        // leaving that resource selected for later users of the instance.
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle(resource);
        return bundle.getMessage("arquivo");
    }

}
