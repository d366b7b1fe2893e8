/*
 * Dialog that shows one ISS guide: a detail panel with print and e-mail actions at the top, then a
 * table of the guide's fiscal notes, then a table of deductions. The tipo passed in picks both the
 * column set and the controller for the notes table: 1 means emitted notes and any other value
 * means received notes. tipo must be stored before initComponents builds the tables. Callers fill
 * the dialog through setNotasFiscais and setDeducoes after construction. The e-mail button keeps
 * asking for mail settings until some exist or the user cancels.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgDadosGuia extends JDialog {

    /**
     * Last list passed to setNotasFiscais; the table shows rows derived from it by the controller
     * that matches tipo.
     */
    private List notasFiscais = new ArrayList();
    private ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
    private ControleNFRecebida controleNFRecebida = new ControleNFRecebida();
    /**
     * 1 selects emitted notes and the service-provided column bundle; any other value selects
     * received notes and the service-taken bundle.
     */
    private int tipo;

    public DlgDadosGuia(Frame parent, boolean modal, int tipo) {
        super(parent, modal);
        // Assigned before initComponents because setTabela reads it to choose the column bundle.
        this.tipo = tipo;

        initComponents();

        // For a tipo other than 1 the incentive, compensation and deduction buttons are hidden,
        // but the call after this block makes the compensation button visible again for every
        // tipo.
        if (tipo == 1) {
            pnlDetalhamentoIss.setBtnsVisible(true);
        } else {
            pnlDetalhamentoIss.setBtnsVisible(true);
            pnlDetalhamentoIss.setAddIcentivoVisible(false);
            pnlDetalhamentoIss.setAddCompensacaoVisible(false);
            pnlDetalhamentoIss.setAddDeducaoVisible(false);
        }


        pnlDetalhamentoIss.setEditable(true);
        pnlDetalhamentoIss.setAddCompensacaoVisible(true);

        pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                pnlDetalhamentoIss.imprimirGuia();
            }
        });
        
        // Settings are read once when the dialog opens; if none exist the panel gets null until
        // the e-mail button below supplies some.
        DesEmail email = new ControleEmail().getEmailConfigurado();
        pnlDetalhamentoIss.setEmail(email);
        
        JButton btnEmail = new JButton("E-mail");
        
        btnEmail.addActionListener(new ActionListener() {
        	
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		  // Settings are read again on each click, so changes saved since the dialog
        		  // opened are picked up.
        		  DesEmail email = new ControleEmail().getEmailConfigurado();
                  
                  boolean cancelado = false;
                  // Loops while no settings exist. Each pass warns the user, opens the
                  // configuration dialog on its second tab and rereads the settings after a
                  // confirm. Confirming without saving usable settings shows the warning again. A
                  // cancel ends the loop and leaves the panel's e-mail as it was.
                  while(email == null && (!cancelado)) {
                  	
                  	JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail",
                      		"Atenção", JOptionPane.WARNING_MESSAGE);
                      	
                      DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                      SwingUtils.getInstance().centralizar(dlgConfigurar);
                      dlgConfigurar.setMain(Main.getInstance());
                      dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                      dlgConfigurar.setVisible(true);
                          	
                      if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR) {
                          email = new ControleEmail().getEmailConfigurado();
                      	} else {
                      		cancelado = true;
                      	}
                  }
                  
                  if(!cancelado)
                  	pnlDetalhamentoIss.setEmail(email);
                  
        	}
        });
        pnlDetalhamentoIss.setBtnEmail(btnEmail);
    }

    /**
     * Rows and their order come from the controller that matches tipo, the same split setTabela
     * uses for the columns, so rows and columns come from the same side.
     */
    public void setNotasFiscais(List notasFiscais) {
        this.notasFiscais = notasFiscais;
        if (tipo == 1) {
            tblDocumentos1.setDados(cadastroNfEmitida.getDadosTabela(notasFiscais), cadastroNfEmitida.getOrdemTabela());
        } else {
            tblDocumentos1.setDados(controleNFRecebida.getDadosTabela(notasFiscais), controleNFRecebida.getOrdemTabela());
        }
    }

    /**
     * An empty list hides the deductions panel, fixes the dialog at 617×420 and repacks; otherwise
     * the rows go into the deductions table. A null list fails at isEmpty, so callers pass an
     * empty list when there is nothing to show.
     */
    public void setDeducoes(List dados) {
        if (dados.isEmpty()) {
            panelDeducoes.setVisible(false);
            this.setPreferredSize(new Dimension(617, 420));
            repaint();
            pack();
        } else {
            tblDeducao.setDados(dados);
        }
    }

    /**
     * Points the Bundle at the column bundle for tipo, reads its "arquivo" entry as the column
     * XML, and builds the table from the displayed columns that ControleColunas reads from it.
     */
    private TableDes setTabela() {

        Bundle bundle = Bundle.getInstance();
        if (tipo == 1) {
            bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.servicoprestado");
        } else {
            bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.servicotomado");
        }
        String xml = bundle.getMessage("arquivo");
        ColunaJTable[] colunasExibidas = (new ControleColunas()).getColunasExibidas(xml);
        return new TableDes(colunasExibidas);
    }

    /**
     * Same steps as setTabela but with the fixed compensation bundle, so the deductions table does
     * not depend on tipo.
     */
    private TableDes setTabelaDeducao() {

        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.compensar");
        String xml = bundle.getMessage("arquivo");
        ColunaJTable[] colunasExibidas = (new ControleColunas()).getColunasExibidas(xml);
        return new TableDes(colunasExibidas);
    }

    public PnlDetalhamentoIss getPnlDetalhamentoIss() {
        return pnlDetalhamentoIss;
    }

    public void setPnlDetalhamentoIss(PnlDetalhamentoIss pnlDetalhamentoIss) {
        this.pnlDetalhamentoIss = pnlDetalhamentoIss;
    }

    /**
     * Builds both tables before the layout. tblDocumentos1 depends on tipo, so this must run after
     * tipo is set. The blocks are stacked as detail panel, notes, then deductions, each at its
     * preferred height, with both scroll areas starting 591 pixels wide.
     */
    private void initComponents() {
        panelDeducoes = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblDeducao = setTabelaDeducao();
        pnlDetalhamentoIss = new PnlDetalhamentoIss();
        jPanel3 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblDocumentos1 = setTabela();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detalhes da guia");
        setResizable(false);

        panelDeducoes.setBorder(BorderFactory.createTitledBorder("Dedução Lei 9.799/09"));

        jScrollPane2.setViewportView(tblDeducao);

        GroupLayout panelDeducoesLayout = new GroupLayout(panelDeducoes);
        panelDeducoes.setLayout(panelDeducoesLayout);
        panelDeducoesLayout.setHorizontalGroup(
                panelDeducoesLayout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE));
        panelDeducoesLayout.setVerticalGroup(
                panelDeducoesLayout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));

        jPanel3.setBorder(BorderFactory.createTitledBorder("Relativa aos documentos fiscais"));

        jScrollPane3.setViewportView(tblDocumentos1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(
                layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, pnlDetalhamentoIss, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, panelDeducoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Deductions come last in the vertical group, which is why setDeducoes can hide that panel
        // and shrink the dialog without moving the blocks above it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(pnlDetalhamentoIss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(panelDeducoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
    }
    private PnlDetalhamentoIss pnlDetalhamentoIss;
    private JPanel jPanel3;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JPanel panelDeducoes;
    /**
     * tblDeducao shows the deduction rows and tblDocumentos1 the fiscal notes; both are created by
     * the two setTabela helpers rather than directly.
     */
    private TableDes tblDeducao;
    private TableDes tblDocumentos1;
}
