/*
 * Loads a pipe-delimited text file into a Swing table so that each line's field and pipe counts
 * can be checked by eye. carregarArquivo reads the file line by line, splits each line on '|', and
 * hands the fields to a title builder and a data builder chosen by the first field (H, E, D or R).
 * A title row is inserted each time the record type changes. While building rows, the data
 * builders record table coordinates in shared lists: rows per record type, title rows, and empty
 * or miscounted cells marked as ok or error. Once the whole file is read, those lists are passed
 * to the TableDes so it can colour, bold and highlight the rows and cells.
 */
package quadaZa;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FrmQuadaZa extends javax.swing.JFrame {

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Nimbus is installed only if one of the installed look-and-feels reports that exact
            // name; otherwise the platform default stays in effect.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to switch look and feel is only logged, so the form still opens with the
            // default look and feel.
            java.util.logging.Logger.getLogger(FrmQuadaZa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FrmQuadaZa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FrmQuadaZa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FrmQuadaZa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The first command-line argument is taken as the file path; with no arguments an
                // empty path is passed, which fails the canRead check in carregarArquivo, so the
                // table starts empty.
                new FrmQuadaZa(args.length > 0 ? args[0] : "").setVisible(true);
            }
        });
    }
    
    /**
     * Creates new form FrmQuadaZa
     */
    public FrmQuadaZa(String arquivo) {
        // initComponents must run first because it creates textArquivo and tblArquivo, which the
        // next two lines and carregarArquivo use.
        initComponents();
        textArquivo.setText(arquivo);
        // The file is loaded at once without pressing the load button, which stays disabled until
        // a file is picked through the chooser.
        carregarArquivo();
        
    }
    
    /**
     * Builds the table with 57 columns: the file line number, the pipe count, then 55 slots for
     * the split fields; the data builders write field i into column i + 2.
     */
    public TableDes setTabela(){
       
        TableDes tabela;
        ColunaJTable col;
        // Column 0 holds the zero-based file line number on data rows and an empty string on title
        // rows.
        col = new ColunaJTable(0, 50, "Linha");
        ColunaJTable col0 = new ColunaJTable(1, 90, "Num Pipes '|'");
        ColunaJTable col1 = new ColunaJTable(2, 70, "Campo 1");
        ColunaJTable col2 = new ColunaJTable(3, 125, "Campo 2");
        ColunaJTable col3 = new ColunaJTable(4, 125, "Campo 3");
        ColunaJTable col4 = new ColunaJTable(5, 125, "Campo 4");
        ColunaJTable col5 = new ColunaJTable(6, 125, "Campo 5");
        ColunaJTable col6 = new ColunaJTable(7, 125, "Campo 6");
        ColunaJTable col7 = new ColunaJTable(8, 125, "Campo 7");
        ColunaJTable col8 = new ColunaJTable(9, 125, "Campo 8");
        ColunaJTable col9 = new ColunaJTable(10, 125, "Campo 9");
        ColunaJTable col10 = new ColunaJTable(11, 125, "Campo 10");
        ColunaJTable col11 = new ColunaJTable(12, 125, "Campo 11");
        ColunaJTable col12 = new ColunaJTable(13, 125, "Campo 12");
        ColunaJTable col13 = new ColunaJTable(14, 125, "Campo 13");
        ColunaJTable col14 = new ColunaJTable(15, 125, "Campo 14");
        ColunaJTable col15 = new ColunaJTable(16, 125, "Campo 15");
        ColunaJTable col16 = new ColunaJTable(17, 125, "Campo 16");
        ColunaJTable col17 = new ColunaJTable(18, 125, "Campo 17");
        ColunaJTable col18 = new ColunaJTable(19, 125, "Campo 18");
        ColunaJTable col19 = new ColunaJTable(20, 125, "Campo 19");
        ColunaJTable col20 = new ColunaJTable(21, 125, "Campo 20");
        ColunaJTable col21 = new ColunaJTable(22, 125, "Campo 21");
        ColunaJTable col22 = new ColunaJTable(23, 125, "Campo 22");
        ColunaJTable col23 = new ColunaJTable(24, 125, "Campo 23");
        ColunaJTable col24 = new ColunaJTable(25, 125, "Campo 24");
        ColunaJTable col25 = new ColunaJTable(26, 125, "Campo 25");
        ColunaJTable col26 = new ColunaJTable(27, 125, "Campo 26");
        ColunaJTable col27 = new ColunaJTable(28, 125, "Campo 27");
        ColunaJTable col28 = new ColunaJTable(29, 125, "Campo 28");
        ColunaJTable col29 = new ColunaJTable(30, 125, "Campo 29");
        ColunaJTable col30 = new ColunaJTable(31, 125, "Campo 30");
        ColunaJTable col31 = new ColunaJTable(32, 125, "Campo 31");
        ColunaJTable col32 = new ColunaJTable(33, 125, "Campo 32");
        ColunaJTable col33 = new ColunaJTable(34, 125, "Campo 33");
        ColunaJTable col34 = new ColunaJTable(35, 125, "Campo 34");
        ColunaJTable col35 = new ColunaJTable(36, 125, "Campo 35");
        ColunaJTable col36 = new ColunaJTable(37, 125, "Campo 36");
        ColunaJTable col37 = new ColunaJTable(38, 125, "Campo 37");
        ColunaJTable col38 = new ColunaJTable(39, 125, "Campo 38");
        ColunaJTable col39 = new ColunaJTable(40, 125, "Campo 39");
        ColunaJTable col40 = new ColunaJTable(41, 125, "Campo 40");
        ColunaJTable col41 = new ColunaJTable(42, 125, "Campo 41");
        ColunaJTable col42 = new ColunaJTable(43, 125, "Campo 42");
        ColunaJTable col43 = new ColunaJTable(44, 125, "Campo 43");
        ColunaJTable col44 = new ColunaJTable(45, 125, "Campo 44");
        ColunaJTable col45 = new ColunaJTable(46, 125, "Campo 45");
        ColunaJTable col46 = new ColunaJTable(47, 125, "Campo 46");
        ColunaJTable col47 = new ColunaJTable(48, 125, "Campo 47");
        ColunaJTable col48 = new ColunaJTable(49, 125, "Campo 48");
        ColunaJTable col49 = new ColunaJTable(50, 125, "Campo 49");
        ColunaJTable col50 = new ColunaJTable(51, 125, "Campo 50");
        ColunaJTable col51 = new ColunaJTable(52, 125, "Campo 51");
        ColunaJTable col52 = new ColunaJTable(53, 125, "Campo 52");
        ColunaJTable col53 = new ColunaJTable(54, 125, "Campo 53");
        ColunaJTable col54 = new ColunaJTable(55, 125, "Campo 54");
        ColunaJTable col55 = new ColunaJTable(56, 125, "Campo 55");

        // The array order fixes the column order, so the index given to each ColunaJTable must
        // match its position here.
        tabela = new TableDes(new ColunaJTable[]{col,col0,col1,col2,col3,col4,col5,col6,col7,
                col8,col9,col10,col11,col12,col13,col14,col15,col16,col17,
                col18,col19,col20,col21,col22,col23,col24,col25,col26,col27,
                col28,col29,col30,col31,col32,col33,col34,col35,col36,col37,
                col38,col39,col40,col41,col42,col43,col44,col45,col46,col47,
                col48,col49,col50,col51,col52,col53,col54,col55});

        return tabela;
    }
    
    /**
     * Expected number of '|' per record type, compared with campos.length - 1 on each data line;
     * this first set applies while outrosSistemas is true.
     */
    public static final int NUM_PIPES_H = 3;
    public static final int NUM_PIPES_E = 53;
    public static final int NUM_PIPES_D = 23;
    public static final int NUM_PIPES_R = 44;
    /**
     * The _DES set is used once an H line switches outrosSistemas to false; only the header count
     * differs between the two sets (19 against 3).
     */
    public static final int NUM_PIPES_H_DES = 19;
    public static final int NUM_PIPES_E_DES = 53;
    public static final int NUM_PIPES_D_DES = 23;
    public static final int NUM_PIPES_R_DES = 44;
    
    /**
     * Zero-based index of the current file line, shown in column 0; it advances for every line
     * read, including lines whose type is not handled.
     */
    int numLinhaArquivo = 0;
    /**
     * Index of the next table row; it advances for both title rows and data rows, so it runs ahead
     * of numLinhaArquivo once titles are inserted.
     */
    int numLinhaTabela = 0;
    /**
     * Table row indices of E, D and R data rows, later paired by position with blue, green and
     * gray in carregarArquivo.
     */
    ArrayList linhasEmitidas = new ArrayList();
    ArrayList linhasDeducoes = new ArrayList();
    ArrayList linhasRecebidas = new ArrayList();   
    /**
     * Holds a single element, the list of title row indices, added at the end of each successful
     * load.
     */
    ArrayList linhasNegrito = new ArrayList();
    /**
     * Cells as Points with the table row in x and the column in y; empty fields within the
     * expected pipe count go to celulasOk, while wrong pipe counts and empty fields beyond it go
     * to celulasErro.
     */
    List celulasOk = new ArrayList();
    List celulasErro = new ArrayList();
    /**
     * Selects which set of expected pipe counts and which header titles apply; it is set by each H
     * line and otherwise keeps its last value, including across loads.
     */
    Boolean outrosSistemas = true;

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        // The table comes from setTabela rather than a plain JTable, so its columns exist before
        // the scroll pane shows it.
        tblArquivo = setTabela();
        btnSelecionar = new javax.swing.JButton();
        textArquivo = new javax.swing.JTextField();
        btnCarregar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jScrollPane1.setViewportView(tblArquivo);

        btnSelecionar.setText("Selecionar Arquivo");
        btnSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecionarActionPerformed(evt);
            }
        });

        btnCarregar.setText("Carregar Arquivo");
        // Loading through the button becomes possible only after the chooser has returned a path.
        btnCarregar.setEnabled(false);
        btnCarregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCarregarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnSelecionar)
                .addGap(18, 18, 18)
                .addComponent(textArquivo, javax.swing.GroupLayout.PREFERRED_SIZE, 455, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnCarregar)
                .addContainerGap(624, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1)
                .addGap(16, 16, 16)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSelecionar)
                    .addComponent(textArquivo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCarregar))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelecionarActionPerformed
        String caminho;
        // The current text of the field is used as the chooser's starting location; the fixed
        // folder is used only when the text is null.
        if(textArquivo.getText() == null){
            caminho = "D:\\Projetos\\des\\services\\validadorLayoutDES\\";
        }else{
            caminho = textArquivo.getText();
        }
        File dir = new File(caminho);
        caminho = br.gov.obrerel.des.componentes.utils.SwingUtils.getInstance().showFileChooser(this, "Selecione o arquivo", dir, false);
        // When the chooser yields null, the field and the load button are left as they were.
        if(caminho != null){
            textArquivo.setText(caminho);
            btnCarregar.setEnabled(true);
        }
    }//GEN-LAST:event_btnSelecionarActionPerformed

    private void btnCarregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCarregarActionPerformed
        // Reloads whatever path the text field holds, so a path typed by hand after a selection is
        // the one read.
        carregarArquivo();
    }//GEN-LAST:event_btnCarregarActionPerformed
    
    /**
     * Header titles go after the three fixed cells ("", "", "Tipo Reg."), so the first title sits
     * above campos[1]; the list depends on outrosSistemas, which the caller sets from this same H
     * line before calling.
     */
    private Object preencheTituloHeader(List linhaTitulo){

        if(outrosSistemas){
            linhaTitulo.add("IM");
            linhaTitulo.add("CNPJ");
            linhaTitulo.add("Versão");
        }else{
            linhaTitulo.add("Data Geração");
            linhaTitulo.add("Referência");
            linhaTitulo.add("Versão");
            linhaTitulo.add("IM");
            linhaTitulo.add("CNPJ");
            linhaTitulo.add("CPF");
            linhaTitulo.add("Razão Social");
            linhaTitulo.add("Nome Fantasia");
        }
        
        return linhaTitulo;
    }
    
    /**
     * After the caller's file line number, appends the pipe count and then every field; because
     * the caller splits with limit -1, trailing empty fields are kept, so campos.length - 1 equals
     * the number of '|' in the line, e.g. "H|a|b|c" gives 4 fields and count 3, which matches
     * NUM_PIPES_H.
     */
    private Object preencheDadosHeader(List linhaDados, String[] campos){
        
        //número de pipes da linha
        linhaDados.add(campos.length-1);

        //verifica se o numero de pipes está de acordo
        if(outrosSistemas && campos.length-1 != NUM_PIPES_H || !outrosSistemas && campos.length-1 != NUM_PIPES_H_DES){
            //ponto de referencia para pintar número de pipes errado
            Point point1 = new Point();
            Point point2 = new Point();
            // A wrong count marks columns 0 and 1 of this row, the line number and the pipe count,
            // as errors.
            point1.setLocation(numLinhaTabela, 0);
            celulasErro.add(point1);
            point2.setLocation(numLinhaTabela, 1);
            celulasErro.add(point2);
        }

        // Field i lands in column i + 2; the record type campos[0] therefore fills column 2, under
        // "Tipo Reg." in the title row.
        for (int i = 0; i < campos.length; i++) {
            if(!campos[i].equals("") && campos[i]!=null){
                linhaDados.add(campos[i]);
            }else{
                // An empty field is shown as "<vazio>" instead of a blank cell, and its position
                // is recorded for highlighting.
                linhaDados.add("<vazio>");
                //gera ponto de referencia da celula vazia
                Point point = new Point();
                point.setLocation(numLinhaTabela, i+2);
                //celula vazia além do número de pipes esperado é erro
                if(outrosSistemas && i > NUM_PIPES_H || !outrosSistemas && i > NUM_PIPES_H_DES){
                    celulasErro.add(point);
                }else{
                    celulasOk.add(point);
                }
            }
        }
        
        return linhaDados;
    }
    
    /**
     * The 53 titles cover campos[1] to campos[53], one for each of the NUM_PIPES_E pipes.
     */
    private Object preencheTituloEmitidas(List linhaTitulo){

        linhaTitulo.add("Data de Emissão");
        linhaTitulo.add("CTISS");
        linhaTitulo.add("Subitem");
        linhaTitulo.add("Modelo");
        linhaTitulo.add("Série");
        linhaTitulo.add("Subsérie");
        linhaTitulo.add("Tipo de Negócio");
        linhaTitulo.add("Exigibilidade");
        linhaTitulo.add("Local da Incidência");
        linhaTitulo.add("Regime Especial Trib.");
        linhaTitulo.add("Tipo Recolhimento");
        linhaTitulo.add("Número Doc.");
        linhaTitulo.add("Número Final");
        linhaTitulo.add("Valor Bruto");
        linhaTitulo.add("Valor do Serviço");
        linhaTitulo.add("Alíquota");
        linhaTitulo.add("Situação Doc.");
        linhaTitulo.add("Simples Nacional");
        linhaTitulo.add("IM Tomador");
        linhaTitulo.add("CNPJ Tomador");
        linhaTitulo.add("CPF Tomador");
        linhaTitulo.add("Nome Tomador");
        linhaTitulo.add("Logradouro");
        linhaTitulo.add("Número");
        linhaTitulo.add("Complemento");
        linhaTitulo.add("Bairro");
        linhaTitulo.add("Cidade");
        linhaTitulo.add("País");
        linhaTitulo.add("CEP");
        linhaTitulo.add("Telefone");
        linhaTitulo.add("E-mail");
        linhaTitulo.add("IM Intermediário");
        linhaTitulo.add("CNPJ Intermediário");
        linhaTitulo.add("CPF Intermediário");
        linhaTitulo.add("Nome Intermediário");
        linhaTitulo.add("Logradouro");
        linhaTitulo.add("Número");
        linhaTitulo.add("Complemento");
        linhaTitulo.add("Bairro");
        linhaTitulo.add("Cidade");
        linhaTitulo.add("País");
        linhaTitulo.add("CEP");
        linhaTitulo.add("Telefone");
        linhaTitulo.add("E-mail");
        linhaTitulo.add("Local de prestação");
        linhaTitulo.add("País da prestação");
        linhaTitulo.add("Descrição do Evento");
        linhaTitulo.add("Data do Evento");
        linhaTitulo.add("Competência");
        linhaTitulo.add("Data Cancelamento");
        linhaTitulo.add("Motivo Cancelamento");
        linhaTitulo.add("Outro Motivo Cancelamento");
        linhaTitulo.add("Número Nota Substituidora");

        return linhaTitulo;
    }
    
    /**
     * Same steps as preencheDadosHeader with the E counts; in addition, this row's index is
     * recorded so the table can paint E rows blue.
     */
    private Object preencheDadosEmitidas(List linhaDados, String[] campos){

        //pega linha a ser destacada
        linhasEmitidas.add(numLinhaTabela);
        
        //número de pipes da linha
        linhaDados.add(campos.length-1);

        //verifica se o numero de pipes está de acordo
        if(outrosSistemas && campos.length-1 != NUM_PIPES_E || !outrosSistemas && campos.length-1 != NUM_PIPES_E_DES){
            //ponto de referencia para pintar número de pipes errado
            Point point1 = new Point();
            Point point2 = new Point();
            point1.setLocation(numLinhaTabela, 0);
            celulasErro.add(point1);
            point2.setLocation(numLinhaTabela, 1);
            celulasErro.add(point2);
        }

        // Empty fields up to index 53 go to celulasOk; only an empty field after an extra pipe is
        // an error.
        for (int i = 0; i < campos.length; i++) {
            if(!campos[i].equals("") && campos[i]!=null){
                linhaDados.add(campos[i]);
            }else{
                linhaDados.add("<vazio>");
                //gera ponto de referencia da celula vazia
                Point point = new Point();
                point.setLocation(numLinhaTabela, i+2);
                //celula vazia além do número de pipes esperado é erro
                if(outrosSistemas && i > NUM_PIPES_E || !outrosSistemas && i > NUM_PIPES_E_DES){
                    celulasErro.add(point);
                }else{
                    celulasOk.add(point);
                }
            }
        }

        return linhaDados;
    }
    
    /**
     * The 23 titles match the NUM_PIPES_D fields that follow the type.
     */
    private Object preencheTituloDeducoes(List linhaTitulo){
        
        linhaTitulo.add("Número da NFS-e");
        linhaTitulo.add("Valor Bruto NFS-e");
        linhaTitulo.add("Tipo da Dedução");
        linhaTitulo.add("Descrição Dedução");
        linhaTitulo.add("Data de Emissão");
        linhaTitulo.add("Número Documento");
        linhaTitulo.add("Valor Bruto");
        linhaTitulo.add("Valor Dedução");
        linhaTitulo.add("Alíquota");
        linhaTitulo.add("Tipo Recolhimento");
        linhaTitulo.add("IM Emissor");
        linhaTitulo.add("CNPJ Emissor");
        linhaTitulo.add("CPF Emissor");
        linhaTitulo.add("Nome Emissor");
        linhaTitulo.add("Logradouro");
        linhaTitulo.add("Número");
        linhaTitulo.add("Complemento");
        linhaTitulo.add("Bairro");
        linhaTitulo.add("Cidade");
        linhaTitulo.add("País");
        linhaTitulo.add("CEP");
        linhaTitulo.add("Telefone");
        linhaTitulo.add("E-mail");

        return linhaTitulo;
    }
    
    /**
     * Same steps as preencheDadosHeader with the D counts; the row index is recorded for green
     * highlighting.
     */
    private Object preencheDadosDeducoes(List linhaDados, String[] campos){
        
        //pega linha a ser destacada
        linhasDeducoes.add(numLinhaTabela);
        
        //número de pipes da linha
        linhaDados.add(campos.length-1);

        //verifica se o numero de pipes está de acordo
        if(outrosSistemas && campos.length-1 != NUM_PIPES_D || !outrosSistemas && campos.length-1 != NUM_PIPES_D_DES){
            //ponto de referencia para pintar número de pipes errado
            Point point1 = new Point();
            Point point2 = new Point();
            point1.setLocation(numLinhaTabela, 0);
            celulasErro.add(point1);
            point2.setLocation(numLinhaTabela, 1);
            celulasErro.add(point2);
        }

        for (int i = 0; i < campos.length; i++) {
            if(!campos[i].equals("") && campos[i]!=null){
                linhaDados.add(campos[i]);
            }else{
                linhaDados.add("<vazio>");
                //gera ponto de referencia da celula vazia
                Point point = new Point();
                point.setLocation(numLinhaTabela, i+2);
                //celula vazia além do número de pipes esperado é erro
                if(outrosSistemas && i > NUM_PIPES_D || !outrosSistemas && i > NUM_PIPES_D_DES){
                    celulasErro.add(point);
                }else{
                    celulasOk.add(point);
                }
            }
        }

        return linhaDados;
    }

    /**
     * The 44 titles match the NUM_PIPES_R fields that follow the type.
     */
    private Object preencheTituloRecebidas(List linhaTitulo){

        linhaTitulo.add("Data de Pagamento");
        linhaTitulo.add("Data de Emissão");
        linhaTitulo.add("Modelo");
        linhaTitulo.add("Série");
        linhaTitulo.add("Subsérie");
        linhaTitulo.add("Sit. Especial de Respons.");
        linhaTitulo.add("Motivo de Não Retenção");
        linhaTitulo.add("Local de Incidência");
        linhaTitulo.add("Tipo Recolhimento");
        linhaTitulo.add("Número Doc.");
        linhaTitulo.add("Valor Bruto");
        linhaTitulo.add("Valor do Serviço");
        linhaTitulo.add("Alíquota");
        linhaTitulo.add("Simples Nacional");
        linhaTitulo.add("IM Prestador");
        linhaTitulo.add("CNPJ Prestador");
        linhaTitulo.add("CPF Prestador");
        linhaTitulo.add("Nome Prestador");
        linhaTitulo.add("Logradouro");
        linhaTitulo.add("Número");
        linhaTitulo.add("Complemento");
        linhaTitulo.add("Bairro");
        linhaTitulo.add("Cidade");
        linhaTitulo.add("País");
        linhaTitulo.add("CEP");
        linhaTitulo.add("Telefone");
        linhaTitulo.add("E-mail");
        linhaTitulo.add("IM Tomador");
        linhaTitulo.add("CNPJ Tomador");
        linhaTitulo.add("CPF Tomador");
        linhaTitulo.add("Nome Tomador");
        linhaTitulo.add("Logradouro");
        linhaTitulo.add("Número");
        linhaTitulo.add("Complemento");
        linhaTitulo.add("Bairro");
        linhaTitulo.add("Cidade");
        linhaTitulo.add("País");
        linhaTitulo.add("CEP");
        linhaTitulo.add("Telefone");
        linhaTitulo.add("E-mail");
        linhaTitulo.add("Local da Prestação");
        linhaTitulo.add("Pais da Prestação");
        linhaTitulo.add("Descrição do Evento");
        linhaTitulo.add("Data do Evento");
       
        return linhaTitulo;
    }
    
    /**
     * Same steps as preencheDadosHeader with the R counts; the row index is recorded for gray
     * highlighting.
     */
    private Object preencheDadosRecebidas(List linhaDados, String[] campos){
        
        //pega linha a ser destacada
        linhasRecebidas.add(numLinhaTabela);

        //número de pipes da linha
        linhaDados.add(campos.length-1);

        //Verifica se está de acordo com o número de pipes esperado
        if(outrosSistemas && campos.length-1 != NUM_PIPES_R || !outrosSistemas && campos.length-1 != NUM_PIPES_R_DES){
            Point point1 = new Point();
            Point point2 = new Point();
            //ponto para pintar linhas do número de pipes
            point1.setLocation(numLinhaTabela, 0);
            celulasErro.add(point1);
            //ponto para pintar a celula do número de pipes
            point2.setLocation(numLinhaTabela, 1);
            celulasErro.add(point2);
        }

        for (int i = 0; i < campos.length; i++) {
            if(!campos[i].equals("") && campos[i]!=null){
                linhaDados.add(campos[i]);
            }else{
                linhaDados.add("<vazio>");
                //gera ponto de referencia na celula vazia
                Point point = new Point();
                point.setLocation(numLinhaTabela, i+2);
                //celula vazia além do número de pipes esperado é erro
                if(outrosSistemas && i > NUM_PIPES_R || !outrosSistemas && i > NUM_PIPES_R_DES){
                    celulasErro.add(point);
                }else{
                    celulasOk.add(point);
                }
            }
        }
        // The returned list is the same one passed in, now holding line number, pipe count and all
        // fields.
        return linhaDados;
    }
    
     //Método que carrega o arquivo txt e transforma em uma tabela
    // <editor-fold defaultstate="collapsed" desc="Metodo para tratamento do arquivo gerado">
    private void carregarArquivo() {
        // Rebuilds all table content from the file in one pass; the table receives data and
        // highlights only after the loop finishes, so an exception raised while reading leaves the
        // table as it was before this call.
        ArrayList linhasTitulo;
        List dados = new ArrayList();
        List<List<Object>> dadosVazio = new ArrayList<List<Object>>();
        FileReader fileReader = null;
        // The path is read from the text field, so callers must set textArquivo before calling.
        File file = new File(textArquivo.getText());
        // Counters and marker lists are reset before the readability check, so an unreadable path
        // clears them while the table itself is not updated.
        numLinhaArquivo = 0;
        numLinhaTabela = 0;
        linhasDeducoes.clear();
        linhasEmitidas.clear();
        linhasNegrito.clear();
        linhasRecebidas.clear();
        celulasErro.clear();
        celulasOk.clear();
        
        // An empty, missing or unreadable path skips loading silently, with no message.
        if(file.canRead()){
            try {
                fileReader = new FileReader(file);
                BufferedReader reader = new BufferedReader(fileReader);
                String line = reader.readLine();
                String tipo = "";
                Boolean mudouTipo = false;
                
                //adiciona a linha do titulo na lista de linhas em negrito
                linhasTitulo = new ArrayList();
                // Starts the bold-row list with row 0.
                linhasTitulo.add(numLinhaTabela);
              
                //percorre as linhas do arquivo
                while (line != null && !line.equals("")) {
                    
                    // Each file line produces a new data list, plus a title list that is added
                    // only when the type changes.
                    List linhaTitulo = new ArrayList(55);
                    List linhaDados = new ArrayList(55);
                    
                    //faz um array separado por '|'
                    String[] campos = line.split("\\|", -1);
                    
                    //quando muda o tipo do registro, muda os titulos também
                    if (tipo.equals(campos[0])){
                        // tipo starts as "", so the first handled line always counts as a change;
                        // for types E, E, D, E the titles are inserted before the first E, before
                        // the D and before the last E.
                        mudouTipo = false;
                    }else{
                        mudouTipo=true;
                    }
                    
                    //tipo recebe o tipo atual do registro
                    tipo = campos[0];
                    
                    //adiciona padrao no titulo
                    linhaTitulo.add("");
                    // Two empty cells sit above the line-number and pipe-count columns, keeping
                    // the titles aligned with the data columns.
                    linhaTitulo.add("");
                    linhaTitulo.add("Tipo Reg.");

                    // A line whose first field is not H, E, D or R adds no table row, but it still
                    // advances numLinhaArquivo and records a celulasOk point.
                    if (tipo.equals("H")) {
                        // The layout is chosen from the third character of the second field: "/"
                        // there (as in a value starting "dd/") selects the _DES counts and the
                        // longer title list; a second field shorter than 3 characters, or a
                        // missing one, throws and ends the load through the error dialog.
                        if(campos[1].substring(2, 3).equals("/")){
                            outrosSistemas = false;
                        }else{
                            outrosSistemas = true;
                        }
                        
                        //se mudou tipo coloca titulo no label

                        if(mudouTipo){
                            // The title row takes the current index and is recorded for bold; the
                            // index then advances, so the data row goes under it.
                            dados.add(preencheTituloHeader(linhaTitulo));
                            linhasTitulo.add(numLinhaTabela);
                            numLinhaTabela++;
                        }
                        
                        //imput da linha, preenche dados da linha
                        linhaDados.add(numLinhaArquivo);
                        // For a file "H|a|b|c" followed by two E lines, rows become 0 header
                        // title, 1 H data, 2 E title, 3 and 4 E data, with Linha values 0, 1 and
                        // 2.
                        dados.add(preencheDadosHeader(linhaDados, campos));
                        numLinhaTabela++;

                    } else if(tipo.equals("E")){
                        
                        //se mudou tipo coloca titulo no label
                        if(mudouTipo){
                            dados.add(preencheTituloEmitidas(linhaTitulo));
                            linhasTitulo.add(numLinhaTabela);
                            numLinhaTabela++;
                        }
                        
                        //imput da linha, preenche dados da linha
                        linhaDados.add(numLinhaArquivo);
                        dados.add(preencheDadosEmitidas(linhaDados, campos));
                        numLinhaTabela++;

                    } else if (tipo.equals("D")) {
                        
                        //se mudou tipo coloca titulo no label
                        if(mudouTipo){
                            dados.add(preencheTituloDeducoes(linhaTitulo));
                            linhasTitulo.add(numLinhaTabela);
                            numLinhaTabela++;
                        }
                        
                        //imput da linha, preenche dados da linha
                        linhaDados.add(numLinhaArquivo);
                        dados.add(preencheDadosDeducoes(linhaDados, campos));
                        numLinhaTabela++;

                    } else if (tipo.equals("R")) {
                        
                        //se mudou tipo coloca titulo no label
                        if(mudouTipo){
                            dados.add(preencheTituloRecebidas(linhaTitulo));
                            linhasTitulo.add(numLinhaTabela);
                            numLinhaTabela++;
                        }
                        
                        //imput da linha, preenche dados da linha
                        linhaDados.add(numLinhaArquivo);
                        dados.add(preencheDadosRecebidas(linhaDados, campos));
                        numLinhaTabela++;
                    } 

                    // The counter has already advanced here, so this marks column 0 of the row
                    // index the next added row will get, not the row just built.
                    Point one = new Point();
                    //coloca ponto de referencia
                    one.setLocation(numLinhaTabela, 0);
                    //adiciona na lista de celulas validadas como ok
                    celulasOk.add(one);
                    
                    //pega próxima linha
                    line = reader.readLine();
                    //controla número de linhas arquivo que é diferente do numero de linhas da tabela
                    numLinhaArquivo++;
                    
                }
                //Lista de listas de index de linhas a serem destacadas
                ArrayList linhasDestacadas = new ArrayList();
                // Row lists and colours are matched by position: E rows blue, D rows green, R rows
                // gray; H rows get no colour.
                linhasDestacadas.add(linhasEmitidas);
                linhasDestacadas.add(linhasDeducoes);
                linhasDestacadas.add(linhasRecebidas);

                //Lista de cores com os indexes de cada lista, respectivamente em linhasDestacadas
                ArrayList coresDestacadas = new ArrayList();
                coresDestacadas.add(Color.BLUE);
                coresDestacadas.add(Color.GREEN);
                coresDestacadas.add(Color.GRAY);

                //adiciona a lista de linhas em negrito a linha do titulo
                linhasNegrito.add(linhasTitulo);

                //Atribui os dados para formatação
                tblArquivo.setDados(dados, dadosVazio);
                //setar as linhas destacadas com as cores
                tblArquivo.definirLinhasDestacadas(linhasDestacadas, coresDestacadas);
                //setar as linhas destacadas em negrito 
                tblArquivo.setLinhasNegrito(linhasNegrito);
                //destacar em preto as celulas corretas
                tblArquivo.setCelulasDestacadasPreto(celulasOk);
                //setar as celulas destacadas em vermelho
                tblArquivo.setCelulasDestacadasVermelho(celulasErro);
                
                // Re-packs the frame so it can resize to the newly filled table.
                pack();

            } catch (Exception e) {
                // Any exception during reading or parsing, including index errors from short
                // lines, is reported in a dialog, and the rest of the load is skipped.
                javax.swing.JOptionPane.showMessageDialog(this, "Erro ao carregar o arquivo: " + e, "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
                
            } finally {
                try {
                    // Errors from closing the reader are ignored.
                    fileReader.close();
                } catch (IOException ex) {

                }
            }
        }
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="metodo que verifica numero de pipes">
    public int getNumPipes(String linha){
        // Counts '|' characters one by one, e.g. "E|a||b" gives 3, the same value that
        // campos.length - 1 yields for a split with limit -1.
        int pipes = 0;
        for (int i = 0; i < linha.length(); i++) {
            if(linha.charAt(i) == '|' ){
                pipes++;
            }
        }
        return pipes;
    }
    //</editor-fold>
    
    
    
    public String cutStr(String campo, Integer tamanho){
        // Trims first and then cuts to at most tamanho characters, e.g. "  abcdef " with 3 gives
        // "abc"; a negative tamanho fails the length test and makes substring throw.
        if(campo.trim().length()<=tamanho)
            return campo.trim();
        else
            return campo.trim().substring(0,tamanho);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCarregar;
    private javax.swing.JButton btnSelecionar;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Built by setTabela in initComponents and refilled on each load by carregarArquivo.
     */
    private br.gov.obrerel.des.componentes.table.TableDes tblArquivo;
    private javax.swing.JTextField textArquivo;
    // End of variables declaration//GEN-END:variables
}
