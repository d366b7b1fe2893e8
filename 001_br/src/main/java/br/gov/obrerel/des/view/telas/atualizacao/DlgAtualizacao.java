/*
 * Refreshes the local database from a web service and lets the user choose which parts to refresh.
 * Each update step sends the last stored update date and a type code to the service, then runs the
 * SQL statements it returns against the shared Hibernate session inside a transaction. atualizar
 * covers table-wide updates dated by a row of controle_atu. atualizarDeclarante covers one
 * declarant, is dated by its company record, and returns 0, 1 or 2, which the confirm thread uses
 * to continue, stop or ask the user. The confirm button builds a worker thread that always runs
 * two general updates, then the holiday and index updates when the checkbox is ticked, then the
 * declarant updates that need a login, and finally closes the dialog.
 */
package br.gov.obrerel.des.view.telas.atualizacao;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.view.componentes.DlgLoginTransmissao;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.naming.TimeLimitExceededException;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.hibernate.exception.ConstraintViolationException;

/**
 * Faz a atualização do banco local pela Internet.
 * 
 */
public class DlgAtualizacao extends javax.swing.JDialog {

    /**
     * The id is only tested for null; its value is never stored or used later.
     */
    public DlgAtualizacao(Frame parent, boolean modal, Integer idDeclarante) {
        super(parent, modal);
        initComponents();
        
        // Must run after initComponents, because the two buttons are still null until it has built
        // them.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] { buttonCancelar, buttonConfirmar });
        
        // Sem declarante selecionado, desabilita a atualização apenas do selecionado
        if (idDeclarante == null) {
            // Neither radio starts selected, so with a null id the user can pick only radioTodos
            // or leave both clear, which skips the declarant step.
            radioApenasSelecionado.setEnabled(false);
        }
    }

    /**
     * Faz a atualização do banco por completo.
     * @throws Exception 
     */
    public void atualizar(String nomeAtualizacao, int tipo, String inscricao) throws Exception {
        // Reads the stored date for nomeAtualizacao, asks the service for everything since that
        // date for the given type code, and applies the returned statements in one commit; callers
        // pass a null inscricao.
        try {
            DesWS ws = new DesWS();
            DesWSDelegate service = ws.getDesWSPort();
            GregorianCalendar dataAtual = new GregorianCalendar();
            org.hibernate.Transaction tx;
            Date dataUltimaAtu;
            // The read below and the later writes all use the session returned by
            // HibernateSessionFactory.getSession(), so they share this transaction.
            tx = HibernateSessionFactory.getSession().beginTransaction();
            tx.begin();
            // If controle_atu has no row for the name, uniqueResult gives null, and setTime then
            // throws NullPointerException, which is rethrown to the caller.
            dataUltimaAtu = (Date) HibernateSessionFactory.getSession().
                    createSQLQuery("SELECT data_atu from controle_atu where nome_tabela = :nomeTabela").
                    setParameter("nomeTabela", nomeAtualizacao).
                    uniqueResult();

            // The calendar created as "now" is overwritten with the stored date, so the XML date
            // sent to the service is the last update time with the local time zone.
            dataAtual.setTime(dataUltimaAtu);
            XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(dataAtual);

            // The last two arguments are null because table-wide updates carry no user or
            // password.
            List<String> sqls = service.atualizar(inscricao, 1, date, tipo, null, null);
            tx.begin();
            // Each statement runs on its own. A constraint violation, such as inserting a row that
            // is already present, is logged and skipped, and other exceptions are printed and
            // skipped too, so one bad statement never stops the batch.
            for (String sql : sqls) {
                try {
                    System.out.println(sql);
                    HibernateSessionFactory.getSession().
                            createSQLQuery(sql).executeUpdate();
                } catch (ConstraintViolationException e) {
                    System.out.println("Constraint violada");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Commits every statement that succeeded, even when some were skipped above.
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so that the worker thread's catch blocks choose the message shown to the
            // user.
            throw e;
        }
    }

    /**
     * Faz a atualização do declarante selecionado.
     * @throws Exception 
     */
    public int atualizarDeclarante(String nomeAtualizacao, DeclaranteVO declaranteVO, String usuario, String senha) throws Exception {
        // Returns 0 when both batches commit, 1 on a service error or bad credentials, and 2 when
        // the user may not update this declarant; the name parameter is not read here.
        try {
            DesWS ws = new DesWS();
            DesWSDelegate service = ws.getDesWSPort();
            GregorianCalendar dataAtual = new GregorianCalendar();
            org.hibernate.Transaction tx;
            Date dataUltimaAtu;
            tx = HibernateSessionFactory.getSession().beginTransaction();
            tx.begin();
            
            // The reference date comes from the company row linked to the declarant, so each
            // declarant is dated on its own and controle_atu is not read.
            dataUltimaAtu = new EmpresaDAO().findById(declaranteVO.getIdEmpresa()).getDataAtu();

            dataAtual.setTime(dataUltimaAtu);
            XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(dataAtual);
            
            List<String> sqls = new ArrayList();
            // Sends the municipal registration without its mask, the fixed type code 8, and the
            // user name and MD5 password hash from the caller.
            sqls = service.atualizar(FormatUtils.retirarMascaraInscricaoMunicipal(declaranteVO.getInscMunicipal()), 1, date, 8, usuario, senha);
            // A null reply is treated as an empty list, so the status checks and the first loop do
            // nothing.
            if (sqls == null) {
                sqls = new ArrayList();
            }
            
            // The service reports failures as a marker string in the first element rather than as
            // an exception. For example, a reply of ["NAO AUTORIZADO"] shows the message and
            // returns 2 before any statement runs.
            if (!sqls.isEmpty() && (sqls.get(0).equals("ERRO"))) {                
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro inesperado durante a atualização", "Erro", JOptionPane.ERROR_MESSAGE);
                // The caller treats 1 as an authentication failure: it clears the stored login and
                // stops.
                return 1;
            } else if (!sqls.isEmpty() && (sqls.get(0).equals("NAO AUTORIZADO"))) {
                // Nao esta autorizado
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Usuário "+usuario+" não está autorizado para atualizar "+
                        "o declarante de inscrição municipal "+declaranteVO.getInscMunicipal(), "Erro", JOptionPane.ERROR_MESSAGE);
                // 2 lets the caller ask whether to go on with the next declarant.
                return 2;
            } else if (!sqls.isEmpty() && (sqls.get(0).equals("SENHA INVALIDA"))) {
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Usuário ou senha inválidos", "Erro", JOptionPane.ERROR_MESSAGE);                
                // Bad credentials share code 1 with the generic error, so the caller handles both
                // the same way.
                return 1;
            }
            
            tx.begin();
            // Only constraint violations are skipped here; any other exception leaves the loop
            // before commit and is rethrown by the outer catch.
            for (String sql : sqls) {
                try {
                    HibernateSessionFactory.getSession().createSQLQuery(sql).executeUpdate();
                    // Printed only after the statement has run without error.
                    System.out.println(sql);
                } catch (ConstraintViolationException e) {
                    System.out.println("Constraint violada");   
                }
            }
            // The declarant's own data is committed before activities are fetched, so a failure in
            // the activity step does not undo it.
            tx.commit();

            // 2. Importa Atividades
            List<String> atividades =
                    service.getAtividadesEmpresa(FormatUtils.retirarMascaraInscricaoMunicipal(declaranteVO.getInscMunicipal()));
            // Activities are requested by the same unmasked registration and applied in a second
            // commit; a null list would throw NullPointerException in this loop.
            tx.begin();
            for (String atividade : atividades) {
                try {
                    HibernateSessionFactory.getSession().createSQLQuery(atividade).executeUpdate();
                } catch (ConstraintViolationException e) {
                    System.out.println("Constraint violada");   
                }
            }
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Reached only when the declarant statements and the activity statements have both been
        // committed.
        return 0;
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonConfirmar = new javax.swing.JButton();
        buttonCancelar = new javax.swing.JButton();
        lblMensagem = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        radioTodos = new javax.swing.JRadioButton();
        radioApenasSelecionado = new javax.swing.JRadioButton();
        chkFeriadosIndices = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        btnAjuda = new javax.swing.JButton();

        // Closing the window disposes the dialog without running any update.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Atualização");

        // The icons load from the classpath; if a resource is missing, getResource gives null and
        // building the ImageIcon fails.
        buttonConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        buttonConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 204, 255), 2));
        buttonConfirmar.setContentAreaFilled(false);
        buttonConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png"))); // NOI18N
        buttonCancelar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 204, 255), 2));
        buttonCancelar.setContentAreaFilled(false);
        buttonCancelar.setName("botao cancelar"); // NOI18N
        buttonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        lblMensagem.setFont(new java.awt.Font("Tahoma", 1, 11));
        // Starts blank; the worker thread writes progress text here during each step.
        lblMensagem.setText("  ");

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Tahoma", 0, 11));
        jTextArea1.setRows(5);
        // A read-only, disabled list of the declarant data that the update covers.
        jTextArea1.setText("Informações de declarantes sujeitas a atualização:\n     - AIDF\n     - Incentivo Cultural\n     - Guias com Dedução Lei 9.799/09");
        jTextArea1.setEnabled(false);
        jScrollPane1.setViewportView(jTextArea1);

        // Both radios share one ButtonGroup, so at most one can be selected, and none is selected
        // at first.
        buttonGroup1.add(radioTodos);
        radioTodos.setText("Atualizar todos os Declarantes");

        buttonGroup1.add(radioApenasSelecionado);
        radioApenasSelecionado.setText("Atualizar apenas o Declarante selecionado");
        // Forwards to a handler whose body is empty.
        radioApenasSelecionado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioApenasSelecionadoActionPerformed(evt);
            }
        });

        // This one checkbox gates both the holiday update and the index update.
        chkFeriadosIndices.setText("Feriados Bancários e Índices Econômicos");

        jLabel1.setText("Atualização Geral:");

        jLabel2.setText("Atualização de Declarante(s)");

        btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
        btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        // Horizontal layout: the message label and text area span the width, the button row sits
        // below them, and the options are indented 10 px under their labels.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblMensagem, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1)
                    .add(layout.createSequentialGroup()
                        .add(buttonConfirmar)
                        .add(61, 61, 61)
                        .add(buttonCancelar)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnAjuda))
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(chkFeriadosIndices)
                            .add(radioTodos, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(radioApenasSelecionado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 269, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: general label, checkbox, declarant label, the "selected" radio above the
        // "all" radio, the 76 px text area, the 10 px message, then the 25 px buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(17, 17, 17)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chkFeriadosIndices)
                .add(8, 8, 8)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(radioApenasSelecionado)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(radioTodos)
                .add(7, 7, 7)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(lblMensagem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(buttonCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonConfirmar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnAjuda))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes set by the layout.
        pack();
    }//GEN-END:initComponents

/**
 * The update work is put in a Thread subclass and handed to DlgProcessamento; this method never
 * calls start on it, and iniciar is its only call on that dialog.
 */
private void buttonConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonConfirmarActionPerformed
    Thread atualizar = new Thread() {
        @Override
        public void run() {
            try {
                // The final message appears only when ocorreuAlgumaAtualizacao is true. The two
                // basic updates never set it, so with the checkbox clear and no declarant updated,
                // the dialog closes without any message.
                boolean ocorreuAlgumaAtualizacao = false;
                boolean algumDeclaranteNaoAtualizado = false;
                boolean naoAutenticado = false;
                
                // 1. Atualização básica sempre atualiza 
                lblMensagem.setText(" Atualizando Banco de dados...");
                // These two always run first with fixed controle_atu names and type codes; an
                // exception from either skips every later step and goes straight to the catch
                // blocks.
                atualizar("banco de dados", 16, null);
                atualizar("Atividades", 2, null);
                lblMensagem.setText("");

                // 2. Feriados Bancários atualiza se selecionado
                if (chkFeriadosIndices.isSelected()) {
                    // Holidays and indices test the same checkbox, so they always run together or
                    // not at all.
                    lblMensagem.setText(" Atualizando Feriados Bancários...");
                    atualizar("Feriado", 10, null);
                    lblMensagem.setText("");
                    ocorreuAlgumaAtualizacao = true;
                }

                // 3. Índices Monetários atualiza se selecionado
                if (chkFeriadosIndices.isSelected()) {
                    lblMensagem.setText(" Atualizando Índices Monetários...");
                    // An exception here leaves the holiday update committed, because each
                    // atualizar call commits on its own.
                    atualizar("Indices", 11, null);
                    lblMensagem.setText("");
                    ocorreuAlgumaAtualizacao = true;
                }

                // 6. DECLARANTE(S) SELECIONADO || TODOS -> atualização de necessita autenticação
                if (radioApenasSelecionado.isSelected() || radioTodos.isSelected()) {
                    // dialog de LOGIN e SENHA
                    DlgLoginTransmissao dlgLoginTransmissao  = DlgLoginTransmissao.getInstance();
                    // Desmarcar o checkbox
                    dlgLoginTransmissao.getCheckNaoAutenticar().setSelected(false);
                    // Hides the "do not authenticate" option, since declarant updates always need
                    // credentials.
                    dlgLoginTransmissao.getCheckNaoAutenticar().setVisible(false);
                    // The login dialog is a shared instance that keeps the user between runs, so
                    // it is shown only when no user is stored yet; limparDados below resets that.
                    if ((dlgLoginTransmissao.getUsuario() == null) || dlgLoginTransmissao.getUsuario().equals("")) {
                        SwingUtils.getInstance().centralizar(dlgLoginTransmissao);
                        dlgLoginTransmissao.setVisible(true);
                    }
                    String usuario = dlgLoginTransmissao.getUsuario();
                    String senha = dlgLoginTransmissao.getSenha();
                    // If either value is null or empty, the whole declarant step is skipped and no
                    // flag changes.
                    if ((usuario != null) && !usuario.isEmpty() && (senha != null) && !senha.isEmpty()) {
                        String senhaCriptografada = "";
                        org.acegisecurity.providers.encoding.Md5PasswordEncoder encoder = new org.acegisecurity.providers.encoding.Md5PasswordEncoder();
                        // The password is hashed with the Acegi MD5 encoder using a null salt, and
                        // only the hash is sent to the service.
                        senhaCriptografada = encoder.encodePassword(senha, null);

                        // TODOS DECLARANTES
                        if (radioTodos.isSelected()) {
                            // The controller is built with the calendar from
                            // CalendarioUtils.getCalendarDes() and lists every registered
                            // declarant.
                            ControleDeclarante controleDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
                            // pega todos
                            List<DeclaranteVO> declarantes = controleDeclarante.getLista(0L);
                            for(DeclaranteVO declaranteVO : declarantes) {
                                lblMensagem.setText(" Atualizando IM: " + declaranteVO.getInscMunicipal());
                                lblMensagem.setText("");

                                // An empty name is passed because atualizarDeclarante dates each
                                // declarant from its company record.
                                int falhaAutent = atualizarDeclarante("", declaranteVO, usuario, senhaCriptografada);
                                // o usuario esta invalido entao, sai sem perguntar mais nada
                                if (falhaAutent == 1) {
                                    // Clears the stored login so the next run asks again, then
                                    // stops without touching the remaining declarants.
                                    dlgLoginTransmissao.limparDados();
                                    naoAutenticado = true;
                                    break;
                                } else if (falhaAutent == 2) {
                                    // The user chooses whether to go on: Yes moves to the next
                                    // declarant, No ends the loop; both leave the partial flag
                                    // set.
                                    algumDeclaranteNaoAtualizado = true;
                                    int opc = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(),
                                            "Usuário " + usuario + " não autorizado para atualizar o declarante " + declaranteVO.getInscMunicipal() +
                                            ".", "Aviso", JOptionPane.YES_NO_OPTION);
                                    if (opc == JOptionPane.YES_OPTION) {
                                        continue;
                                    } else {
                                        algumDeclaranteNaoAtualizado = true;
                                        break;
                                    }
                                } else {
                                    // Set for every declarant that returned 0.
                                    ocorreuAlgumaAtualizacao = true;
                                }
                            }
                        }

                        // DECLARANTE SELECIONADO
                        if (radioApenasSelecionado.isSelected()) {
                            // The radios are exclusive, so at most one of the two declarant
                            // branches runs per click.
                            DeclaranteVO declaranteSelecionado = FrmPrincipal.getInstance().
                                    getDeclaranteSelecionado();
                            lblMensagem.setText(" Atualizando Declarante...");
                            int falhaAutent = atualizarDeclarante("", declaranteSelecionado, usuario, senhaCriptografada);
                            lblMensagem.setText("");
                            if (falhaAutent == 0 ) {
                                ocorreuAlgumaAtualizacao = true;
                            } else {
                                // Any nonzero result, including 2 (not authorized), clears the
                                // stored login.
                                dlgLoginTransmissao.limparDados();
                            }
                        }
                    }
                }
                // Example: checkbox ticked, "all" chosen, one declarant returns 2 and the user
                // picks Yes, which gives the partial warning. With the checkbox clear and a first
                // result of 1, no flag sets ocorreuAlgumaAtualizacao, so no message appears at
                // all.
                if (ocorreuAlgumaAtualizacao) {
                    if (algumDeclaranteNaoAtualizado) {
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                "Atualização efetuada parcialmente.\nO login e senha informado não está autorizado a atualizar" +
                                "\ntodos os Declarantes cadastrados.", "Atenção", JOptionPane.WARNING_MESSAGE);
                    } else if (naoAutenticado) {
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                "Não foi possível atualizar as informações do(s) declarante(s).",
                                "Atenção", JOptionPane.WARNING_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Atualização efetuada com sucesso.", "Sucesso",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            } catch (TimeLimitExceededException e) {
                // Both timeout types and any other unhandled exception show the same message
                // number; the JDBC case gets its own text about a possibly corrupt database file.
                e.printStackTrace();
                System.out.println("Exceção: TimeLimitExceededException");
                ExibicaoMensagem.exibirMensagem(15);
            } catch (TimeoutException e) {
                e.printStackTrace();
                System.out.println("Exceção: TimeoutException");
                ExibicaoMensagem.exibirMensagem(15);
            } catch (org.hibernate.exception.GenericJDBCException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                        "Ocorreu um erro durante a atualização.\nO arquivo do banco de dados pode estar corrompido.",
                                "Erro", JOptionPane.ERROR_MESSAGE);
            } catch (Exception e) {
                e.printStackTrace();
                ExibicaoMensagem.exibirMensagem(15);
            }
            // Runs after the try and catch on every path, so the dialog always closes from the
            // worker thread once the work ends.
            dispose();
        }
    };

    // The processing dialog is shown over the main frame with fixed title, label and progress
    // text.
    DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), atualizar);
    dlgProcessamento.setTextoTitulo("Atualizando na internet");
    dlgProcessamento.setTextoProgressBar("Aguarde... Esta operação pode durar alguns minutos.");
    dlgProcessamento.setTextoLabel("Atualizando na internet");
    dlgProcessamento.iniciar();
}//GEN-LAST:event_buttonConfirmarActionPerformed

private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelarActionPerformed
    // Closes without any update or message.
    dispose();
}//GEN-LAST:event_buttonCancelarActionPerformed

/**
 * Selecting this radio has no immediate effect; its state is read only when Confirm runs.
 */
private void radioApenasSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioApenasSelecionadoActionPerformed
}//GEN-LAST:event_radioApenasSelecionadoActionPerformed

private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAjudaActionPerformed
    // Opens the help topic for the update screen.
    ControleAjuda ajuda = new ControleAjuda();
    ajuda.exibeAjuda(ControleAjuda._ATUALIZACAO);
}//GEN-LAST:event_btnAjudaActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAjuda;
    private javax.swing.JButton buttonCancelar;
    private javax.swing.JButton buttonConfirmar;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Read twice by the worker thread, once for holidays and once for indices.
     */
    private javax.swing.JCheckBox chkFeriadosIndices;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    /**
     * Written from the worker thread during updates, not from the event thread.
     */
    private javax.swing.JLabel lblMensagem;
    /**
     * Disabled by the constructor when no declarant id is given.
     */
    private javax.swing.JRadioButton radioApenasSelecionado;
    private javax.swing.JRadioButton radioTodos;
    // End of variables declaration//GEN-END:variables
}
