/*
 * Shows a modal yes/no questionnaire of five statements and saves the answers for the declarant
 * selected in the main window. Each question's pair of radio buttons starts disabled and is
 * enabled only after the previous question has been answered, and the confirm button is enabled
 * only after the fifth. On confirm, setRespostas reads one boolean per question, with true meaning
 * "Sim", into listaRespostas. salvarRespostas then stores each answer under question ids 1 to 5
 * and closes the dialog. The reference date must be set through setReferencia before confirming,
 * because the save path reads it for every record.
 */
package br.gov.obrerel.des.view.telas.profissionaisLiberais;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.questionario.ControleQuestionario;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JRadioButton;

public class DlgQuestionario extends javax.swing.JDialog {

    /**
     * Reference period for the answers, injected by setReferencia; salvarRespostas passes it to
     * the controller and reads its getTime() into every saved record, so it must be non-null
     * before confirm is pressed.
     */
    private Calendar referencia;
    /**
     * Answers in question order, filled only by setRespostas; position i holds question i+1, and
     * salvarRespostas relies on that order to assign question ids.
     */
    private List<Boolean> listaRespostas = new ArrayList<Boolean>();
    /**
     * Disabled at creation and enabled only by the question 5 handlers, so saving cannot start
     * before the whole chain of questions has been answered.
     */
    private javax.swing.JButton btnConfirmar;
    /**
     * One ButtonGroup per question keeps its Sim and Não mutually exclusive; once a user picks
     * one, the group cannot be returned to "nothing selected" from the UI.
     */
    private javax.swing.ButtonGroup groupQ1;
    private javax.swing.ButtonGroup groupQ2;
    private javax.swing.ButtonGroup groupQ3;
    private javax.swing.ButtonGroup groupQ4;
    private javax.swing.ButtonGroup groupQ5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Não/Sim buttons for questions 1 to 5; only pair 1 is enabled at start, the rest are enabled
     * one pair at a time by the handlers below.
     */
    private javax.swing.JRadioButton radioNao1;
    private javax.swing.JRadioButton radioNao2;
    private javax.swing.JRadioButton radioNao3;
    private javax.swing.JRadioButton radioNao4;
    private javax.swing.JRadioButton radioNao5;
    private javax.swing.JRadioButton radioSim1;
    private javax.swing.JRadioButton radioSim2;
    private javax.swing.JRadioButton radioSim3;
    private javax.swing.JRadioButton radioSim4;
    private javax.swing.JRadioButton radioSim5;
    /**
     * Question labels; their on-screen row is fixed by the vertical layout group, not by the order
     * in which initComponents creates them.
     */
    private javax.swing.JLabel textQ1;
    private javax.swing.JLabel textQ2;
    private javax.swing.JLabel textQ3;
    private javax.swing.JLabel textQ4;
    private javax.swing.JLabel textQ5;

    /**
     * Must be called before the user confirms, otherwise salvarRespostas fails on
     * referencia.getTime().
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }

    /** Creates new form DlgQuestionario */
    public DlgQuestionario(java.awt.Frame parent, boolean modal) {
        // Whatever modal value the caller passes, initComponents later calls setModal(true), so
        // the dialog ends up modal.
        super(parent, modal);
        initComponents();
        // Runs after initComponents because btnConfirmar is null until that method creates it.
        DesLookandFeel.getInstance().formatarJButton(btnConfirmar);
    }

    /**
     * Enables both buttons of the next question; it only ever enables, so calling it again when an
     * answer is changed has no extra effect.
     */
    private void setRadiosEnable(JRadioButton radio1, JRadioButton radio2) {
        radio1.setEnabled(true);
        radio2.setEnabled(true);
    }

    /**
     * Appends one value per question, true when "Sim" is selected and false otherwise; because
     * confirm is reachable only after every group has a selection, false always means "Não" here.
     * Example: answers Sim, Sim, Não, Sim, Sim give [true, true, false, true, true].
     */
    private void setRespostas() {
        // The order of these five calls defines the question id each answer is saved under, so
        // reordering them would store answers against the wrong questions.
        listaRespostas.add(radioSim1.isSelected());
        listaRespostas.add(radioSim2.isSelected());
        listaRespostas.add(radioSim3.isSelected());
        listaRespostas.add(radioSim4.isSelected());
        listaRespostas.add(radioSim5.isSelected());
    }

    /**
     * Saves one record per collected answer through a single controller built from the selected
     * declarant's id and the reference date, then closes the dialog. If a save throws, dispose is
     * not reached and the dialog stays open.
     */
    private void salvarRespostas() {
        ControleQuestionario controleQuestionario = new ControleQuestionario(FrmPrincipal.getInstance().getIdDeclaranteSelecionado(), referencia);
        // Question ids start at 1 and advance once per answer, so list index 0 maps to question 1
        // and index 4 to question 5; with [true, true, false, true, true], question 3 is saved as
        // false.
        int idPergunta = 1;
        for (Boolean resposta : listaRespostas) {
            // A fresh value object per answer, so records do not share state between iterations.
            QuestionarioEmpresaVO questionarioEmpresaVO = new QuestionarioEmpresaVO();
            // Every record carries the same date taken from referencia.
            questionarioEmpresaVO.setDataQues(referencia.getTime());
            questionarioEmpresaVO.setDeclarante(FrmPrincipal.getInstance().getDeclaranteSelecionado());
            questionarioEmpresaVO.setOpcRespFina(resposta);
            // Looks up the question by the running id and links it to this answer before saving.
            questionarioEmpresaVO.setQuestionario(controleQuestionario.getQuestionarioById(idPergunta));
            controleQuestionario.salvarDados(questionarioEmpresaVO, 0);
            idPergunta++;
        }
        // Closes the dialog only after the loop has saved every answer.
        dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates all components before any of them is configured or laid out; the listeners wired
        // below refer to fields created here.
        groupQ1 = new javax.swing.ButtonGroup();
        groupQ2 = new javax.swing.ButtonGroup();
        groupQ3 = new javax.swing.ButtonGroup();
        groupQ4 = new javax.swing.ButtonGroup();
        groupQ5 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        textQ1 = new javax.swing.JLabel();
        radioSim1 = new javax.swing.JRadioButton();
        radioNao1 = new javax.swing.JRadioButton();
        textQ2 = new javax.swing.JLabel();
        radioNao2 = new javax.swing.JRadioButton();
        radioSim2 = new javax.swing.JRadioButton();
        textQ5 = new javax.swing.JLabel();
        radioNao3 = new javax.swing.JRadioButton();
        radioSim3 = new javax.swing.JRadioButton();
        textQ4 = new javax.swing.JLabel();
        radioNao4 = new javax.swing.JRadioButton();
        radioSim4 = new javax.swing.JRadioButton();
        textQ3 = new javax.swing.JLabel();
        radioNao5 = new javax.swing.JRadioButton();
        radioSim5 = new javax.swing.JRadioButton();
        btnConfirmar = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without calling salvarRespostas, so
        // nothing is saved unless confirm is pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Questionário");
        setModal(true);
        setResizable(false);

        // White background for the outer panel; each radio button gets the same white background
        // below so it blends with its panel.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(570, 560));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("DECLARAÇÃO DE SOCIEDADE DE PROFISSIONAIS LIBERAIS");

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // HTML in the label text allows the explicit <br> line breaks inside a JLabel.
        jLabel2.setText("<html>Declaro, para fins de recolhimento do ISSQN com base no número de profissionais habilitados, sócios, empregados ou não, sob as penas da Lei, sobretudo quanto ao fato de que constitui crime de<br>falsidade ideológica declaração falsa, que a  empresa acima se enquadra na situação prevista no<br>art. 13 da Lei Municipal 8.725/2003 e para firmar essa condição se manifesta sobre os itens abaixo:</html>");
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jLabel2.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        textQ1.setText("<html>1 - Os serviços prestados em nome da sociedade, têm responsabilidade pessoal dos sócios, empregados da<br> sociedade ou autônomos habilitados contratados, sendo que a participação de pelo menos um dos sócios<br>ocorre necessariamente em todos os serviços contratados.</html>");

        radioSim1.setBackground(new java.awt.Color(255, 255, 255));
        // Adding both buttons of question 1 to groupQ1 makes them exclusive; question 1 is the
        // only pair left enabled at start.
        groupQ1.add(radioSim1);
        radioSim1.setText("Sim");
        // ItemListener fires on both selection and deselection, so each handler checks isSelected
        // before acting.
        radioSim1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioSim1ItemStateChanged(evt);
            }
        });

        radioNao1.setBackground(new java.awt.Color(255, 255, 255));
        groupQ1.add(radioNao1);
        radioNao1.setText("Não");
        radioNao1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioNao1ItemStateChanged(evt);
            }
        });

        textQ2.setText("<html>2 - Todas as atividades prestadas estão previstas no art. 13 da Lei 8.725/2003.</html>");

        radioNao2.setBackground(new java.awt.Color(255, 255, 255));
        groupQ2.add(radioNao2);
        radioNao2.setText("Não");
        // Pairs 2 to 5 start disabled so questions must be answered in order.
        radioNao2.setEnabled(false);
        radioNao2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioNao2ItemStateChanged(evt);
            }
        });

        radioSim2.setBackground(new java.awt.Color(255, 255, 255));
        groupQ2.add(radioSim2);
        radioSim2.setText("Sim");
        radioSim2.setEnabled(false);
        radioSim2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioSim2ItemStateChanged(evt);
            }
        });

        // This label holds question 5's text and is placed in the fifth row by the vertical group,
        // even though it is created between the widgets of rows 2 and 3.
        textQ5.setText("<html>5 - Todos os profissionais habilitados envolvidos na prestação dos serviços afins, e não só os sócios,<br>compõem a base de cálculo do ISSQN.</html>");

        radioNao3.setBackground(new java.awt.Color(255, 255, 255));
        groupQ3.add(radioNao3);
        radioNao3.setText("Não");
        radioNao3.setEnabled(false);
        radioNao3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioNao3ItemStateChanged(evt);
            }
        });

        radioSim3.setBackground(new java.awt.Color(255, 255, 255));
        groupQ3.add(radioSim3);
        radioSim3.setText("Sim");
        radioSim3.setEnabled(false);
        radioSim3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioSim3ItemStateChanged(evt);
            }
        });

        // The \n inside the HTML text is treated as whitespace; the visible line breaks come from
        // the <br> tags.
        textQ4.setText("<html>4 - Todos os profissionais que executaram os serviços, são devidamente habilitados para o exercício das<br>\natividades desenvolvidas, estando devidamente registrados em suas entidades representativas  e<br>\natendem às exigências legais para o exercício da atividade, inclusive ART. no caso de engenheiros.</html>");

        radioNao4.setBackground(new java.awt.Color(255, 255, 255));
        groupQ4.add(radioNao4);
        radioNao4.setText("Não");
        radioNao4.setEnabled(false);
        radioNao4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioNao4ItemStateChanged(evt);
            }
        });

        radioSim4.setBackground(new java.awt.Color(255, 255, 255));
        groupQ4.add(radioSim4);
        radioSim4.setText("Sim");
        radioSim4.setEnabled(false);
        radioSim4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioSim4ItemStateChanged(evt);
            }
        });

        // Question 3's text; the vertical group places it above pair 3.
        textQ3.setText("<html>3 - A empresa utiliza de serviços de pessoas jurídicas para executar, no todo ou em parte, suas atividades fins.</html>");

        radioNao5.setBackground(new java.awt.Color(255, 255, 255));
        groupQ5.add(radioNao5);
        radioNao5.setText("Não");
        radioNao5.setEnabled(false);
        radioNao5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioNao5ItemStateChanged(evt);
            }
        });

        radioSim5.setBackground(new java.awt.Color(255, 255, 255));
        groupQ5.add(radioSim5);
        radioSim5.setText("Sim");
        radioSim5.setEnabled(false);
        radioSim5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioSim5ItemStateChanged(evt);
            }
        });

        // GroupLayout needs both a horizontal and a vertical group; every component must appear in
        // both or layout fails at runtime.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontal arrangement: each Sim/Não pair sits side by side with an 18-pixel gap, and
        // the long labels stretch with the panel width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(radioSim5)
                                .addGap(18, 18, 18)
                                .addComponent(radioNao5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 420, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(radioSim4)
                                .addGap(18, 18, 18)
                                .addComponent(radioNao4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 420, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(textQ4, javax.swing.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(textQ5, javax.swing.GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(radioSim3)
                        .addGap(18, 18, 18)
                        .addComponent(radioNao3)
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addComponent(radioSim2)
                                .addGap(18, 18, 18)
                                .addComponent(radioNao2))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addComponent(radioSim1)
                                .addGap(18, 18, 18)
                                .addComponent(radioNao1))
                            .addComponent(textQ1, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(textQ2, javax.swing.GroupLayout.Alignment.LEADING))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(textQ3, javax.swing.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
                        .addGap(20, 20, 20)))));
        // Vertical arrangement sets the visible order: each question label followed by its pair of
        // buttons on one baseline, with 18-pixel gaps between questions, for questions 1 to 5.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textQ1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSim1)
                    .addComponent(radioNao1))
                .addGap(18, 18, 18)
                .addComponent(textQ2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSim2)
                    .addComponent(radioNao2))
                .addGap(18, 18, 18)
                .addComponent(textQ3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSim3)
                    .addComponent(radioNao3))
                .addGap(18, 18, 18)
                .addComponent(textQ4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSim4)
                    .addComponent(radioNao4))
                .addGap(18, 18, 18)
                .addComponent(textQ5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSim5)
                    .addComponent(radioNao5))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Loads the button image from the classpath; getResource returns null if the image is not
        // packaged, and ImageIcon then fails when built.
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        btnConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 204, 255), 2));
        btnConfirmar.setContentAreaFilled(false);
        // Stays disabled until question 5 is answered; see radioSim5ItemStateChanged and
        // radioNao5ItemStateChanged.
        btnConfirmar.setEnabled(false);
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Title, statement text, question panel and confirm button share one column; the confirm
        // button is right-aligned.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE))
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 538, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnConfirmar, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Stacks title, statement, questions and confirm button from top to bottom, with the
        // button fixed at 25 pixels high.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConfirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives assistive technology a plain-text version of the statement, without the HTML tags
        // used for display.
        jLabel2.getAccessibleContext().setAccessibleName("Declaro, para fins de recolhimento do ISSQN com base no número de profissionais habilitados, sócios, empregados ou não, \nsob as penas da Lei, sobretudo quanto ao fato de que constitui crime de falsidade ideológica declaração falsa, que a \nempresa acima se enquadra na situação prevista no art. 13 da Lei Municipal 8.725/2003 e para firmar essa condição se \nmanifesta sobre os itens abaixo:");

        // The content pane holds only jPanel1, fixed at 558 by 558 pixels, which together with
        // setResizable(false) fixes the dialog size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 558, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 558, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the dialog to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Collects answers before saving, because salvarRespostas iterates over listaRespostas filled
     * by setRespostas.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        setRespostas();
        salvarRespostas();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * Answering question 1 with Sim unlocks question 2 without a message.
     */
    private void radioSim1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioSim1ItemStateChanged
        if (radioSim1.isSelected()) {
            setRadiosEnable(radioNao2, radioSim2);
        }
    }//GEN-LAST:event_radioSim1ItemStateChanged

    /**
     * Answering question 1 with Não shows message 111 and still unlocks question 2, so a "Não"
     * does not block the questionnaire.
     */
    private void radioNao1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioNao1ItemStateChanged
        if (radioNao1.isSelected()) {
            // Runs every time Não is selected again, so switching answers back and forth shows the
            // message each time.
            ExibicaoMensagem.exibirMensagem(111);
            setRadiosEnable(radioNao2, radioSim2);
        }
    }//GEN-LAST:event_radioNao1ItemStateChanged

    /**
     * Sim on question 2 unlocks question 3 silently.
     */
    private void radioSim2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioSim2ItemStateChanged
        if (radioSim2.isSelected()) {
            setRadiosEnable(radioNao3, radioSim3);
        }
    }//GEN-LAST:event_radioSim2ItemStateChanged

    /**
     * Não on question 2 shows message 112 and then unlocks question 3.
     */
    private void radioNao2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioNao2ItemStateChanged
        if (radioNao2.isSelected()) {
            ExibicaoMensagem.exibirMensagem(112);
            setRadiosEnable(radioNao3, radioSim3);
        }
    }//GEN-LAST:event_radioNao2ItemStateChanged

    /**
     * Unlike the other questions, question 3 shows its message, 113, on Sim rather than on Não,
     * then unlocks question 4.
     */
    private void radioSim3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioSim3ItemStateChanged
        if (radioSim3.isSelected()) {
            ExibicaoMensagem.exibirMensagem(113);
            setRadiosEnable(radioNao4, radioSim4);
        }
    }//GEN-LAST:event_radioSim3ItemStateChanged

    /**
     * Não on question 3 unlocks question 4 without a message.
     */
    private void radioNao3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioNao3ItemStateChanged
        if (radioNao3.isSelected()) {
            setRadiosEnable(radioNao4, radioSim4);
        }
    }//GEN-LAST:event_radioNao3ItemStateChanged

    /**
     * Sim on question 4 unlocks question 5 silently.
     */
    private void radioSim4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioSim4ItemStateChanged
        if (radioSim4.isSelected()) {
            setRadiosEnable(radioNao5, radioSim5);
        }
    }//GEN-LAST:event_radioSim4ItemStateChanged

    /**
     * Não on question 4 shows message 114 and then unlocks question 5.
     */
    private void radioNao4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioNao4ItemStateChanged
        if (radioNao4.isSelected()) {
            ExibicaoMensagem.exibirMensagem(114);
            setRadiosEnable(radioNao5, radioSim5);
        }
    }//GEN-LAST:event_radioNao4ItemStateChanged

    /**
     * Não on question 5 shows message 115 and enables confirm; by this point every earlier group
     * already has a selection.
     */
    private void radioNao5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioNao5ItemStateChanged
        if (radioNao5.isSelected()) {
            ExibicaoMensagem.exibirMensagem(115);
            btnConfirmar.setEnabled(true);
        }
    }//GEN-LAST:event_radioNao5ItemStateChanged

    /**
     * Sim on question 5 enables confirm without a message, completing the chain.
     */
    private void radioSim5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioSim5ItemStateChanged
        if (radioSim5.isSelected()) {
            btnConfirmar.setEnabled(true);
        }
    }//GEN-LAST:event_radioSim5ItemStateChanged
}
