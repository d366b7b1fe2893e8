package br.gov.obrerel.des.componentes.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import sun.swing.DefaultLookup;

public class SwingUtils {

    private static SwingUtils instance;
    private static String recentDiretorio;
    private static JFileChooser fileChooser = new JFileChooser();
    private static boolean flagTableChanged = false;

    private SwingUtils() {
    }

    public static SwingUtils getInstance() {
        if (SwingUtils.instance == null) {
            SwingUtils.instance = new SwingUtils();
        }
        return SwingUtils.instance;
    }

    /**
     * Calcula e retorna um ponto para move o objeto apara o centro da tela.
     *
     * @param largura largura
     * @param altura altura
     * @return Posição x e y na tela.
     */
    private Point calcularXY(final int largura, final int altura) {
        final Dimension SCREEN = Toolkit.getDefaultToolkit().getScreenSize();
        final int x = (SCREEN.width / 2) - (largura / 2);
        final int y = (SCREEN.height / 2) - (altura / 2);
        return new Point(x, y);
    }

    /**
     * Método privado para formatar um campo de texto a partir de uma máscara.
     *
     * @param formattedTextField Campo de entrada de dados formatável.
     * @param mascara expressão regular para formatar a entrada de dados no
     * campo.
     * @throws ParseException
     */
    private void formatar(JFormattedTextField formattedTextField, String mascara) throws ParseException {
        MaskFormatter maskAtiv;
        maskAtiv = new MaskFormatter(mascara);
        maskAtiv.install(formattedTextField);
    }

    /**
     * Método que marca apenas uma checkbox selecionada em um JTable. Necessário
     * está na coluna onde ser selecionado.
     *
     * @param tabela Instância do objeto JTable.
     * @param index Índice da coluna.
     */
    public static void selecaoUnicaTabela(final JTable tabela, final int index) {
        tabela.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                //verifica se a coluna da tabela é a especificada 
                //para que o método funcione adequadamente            
                if (e.getColumn() == index && flagTableChanged == false) {
                    flagTableChanged = true;
                    //se coluna é a especificada
                    int linha = tabela.getSelectedRow(); //guarda a linha checkada
                    //verifica se o valor da linha selecionada é true
                    if (linha != -1) {

                        if (tabela.getValueAt(linha, index).equals(new Boolean(true))) {
                            //desseleciona tudo menos o item da linha selecionada
                            for (int i = 0; i < tabela.getRowCount(); i++) {
                                if (i != linha) {
                                    tabela.getModel().setValueAt(new Boolean(false), i, index);
                                }
                            }
                        }
                    }
                    flagTableChanged = false;
                }
            }
        });
    }

    /**
     * Método para seleção automática em um JComboBox quando houver apenas um intem na lista.
     * 
     * @param comboBox instância do objeto JComboBox.
     */
    public static void selecionarComboBoxAuto(final JComboBox comboBox) {
        //está checando se este o combo possui apenas dois elementos e se foi selecionado o 
        //primeiro item após o padrão [ SELECIONE ]
        comboBox.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (comboBox.getModel().getSize() == 2 && comboBox.getSelectedIndex() <= 0) {
                    comboBox.setSelectedIndex(1);
                }
            }
        });
    }

    /**
     * Verifica se algum item de uma tabela foi selecionado. 
     * 
     * @param tbl Instância do objeto JTable.
     * @param index Índice da coluna.
     * @return True se algum item estiver selecionado e false caso contrário.
     */
    public static boolean verificaItemTabelaSelecionado(final JTable tbl, final int index) {
        boolean selecionado = false;
        for (int i = 0; i < tbl.getRowCount(); i++) {
            if (tbl.getValueAt(i, index).equals(new Boolean(true))) {
                //pelo menos 1 selecionado
                selecionado = true;
            }
        }
        return selecionado;
    }

    /**
     * Método para resetar o formulário. Para isso deve-se setar estado para o 
     * formulário como padrão de inserção.
     * 
     * @param c Instância do objeto JTextComponent.
     */
    public static void resetTextField(JTextComponent c) {
        final String prefix = "TextField";
        Color inactiveBG = DefaultLookup.getColor(c, new BasicTextFieldUI(),
                prefix + ".inactiveBackground", null);
        Color bg = DefaultLookup.getColor(c, new BasicTextFieldUI(),
                prefix + ".background", null);
        Color newColor;
        if (!c.isEditable()) {
            newColor = inactiveBG;
        } else {
            newColor = bg;
        }
        c.setForeground(Color.BLACK);
        c.setBackground(newColor);
        c.setText("");
    }

    /**
     * Setar a cor no Layout quando desabilitado via Propriedades [Enabled] do 
     * Netbeans, para funcionar é necessário que a opção esteja entre true ou false, 
     * mas após a alteração de estado este método deve ser chamado.
     * 
     * @param c Instância do objeto JComponent.
     */
    public static void setCorDesabilitada(JComponent c) {
        final String prefix = "TextField";
        Color inactiveBG = DefaultLookup.getColor(c, new BasicTextFieldUI(),
                prefix + ".inactiveBackground", null);
        c.setBackground(inactiveBG);
    }
    
    /**
     * Método para resetar o formulário. Para isso deve-se setar estado para o 
     * formulário como padrão de inserção.
     * 
     * @param c Instância do objeto JComboBox.
     */
    public static void resetComboBox(JComboBox c) {
        c.setBackground(UIManager.getColor("ComboBox.background"));
        if (c.isEnabled()) {
            c.setBackground(UIManager.getColor("ComboBox.background"));
        } else {
            c.setBackground(DefaultLookup.getColor(c, new BasicComboBoxUI(), "ComboBox.disabledBackground", null));
        }
        try {
            c.setSelectedIndex(0);
        } catch (Exception e) {
        }
    }

    /**
     * Método para centralizar o objeto JFrame na tela.
     * 
     * @param jFrame instância do objeto JFrame.
     */
    public void centralizar(JFrame jFrame) {
        jFrame.setLocation(calcularXY(jFrame.getWidth(), jFrame.getHeight()));
    }

    /**
     * Método para centralizar o objeto JDialog na tela.
     * 
     * @param jDialog instância do objeto JDialog.
     */
    public void centralizar(JDialog jDialog) {
        jDialog.setLocation(calcularXY(jDialog.getWidth(), jDialog.getHeight()));
    }

    /**
     * Método para centralizar o objeto Window na tela.
     * 
     * @param window instância do objeto Window.
     */
    public void centralizar(Window window) {
        window.setLocation(calcularXY(window.getWidth(), window.getHeight()));
    }

    /**
     * Método para centralizar o objeto JInternalFrame a partir de um JDesktopPane.
     * 
     * @param desktop Instância do objeto de um desktop.
     * @param jInternal Instânca do objeto JInternalFrame.
     */
    public void centralizarInternalFrame(JDesktopPane desktop, JInternalFrame jInternal) {
        int x = (desktop.getWidth() / 2) - (jInternal.getWidth() / 2);
        int y = (desktop.getHeight() / 2) - (jInternal.getHeight() / 2);
        jInternal.setLocation(x, y);
    }

    /**
     * Método para posicionar um JComponent a partir de um JDesktopPane.
     * 
     * @param desktop Instância do objeto desktop.
     * @param component Instância do objeto JComponent.
     */
    public void posicionarComponent(JDesktopPane desktop, JComponent component) {
        final int frames = desktop.getAllFrames().length - 1;
        component.setBounds((desktop.getWidth() - component.getWidth()) / 2 + (frames * 20),
                +(frames * 20), component.getWidth(), component.getHeight());
    }

    /**
     * Método para formatação de atividade no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarAtividade(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "####-#/##-##");
    }

    /**
     * Método para formatação de CEP no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarCep(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "#####-###");
    }

    /**
     * Método para formatação de CNPJ no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarCnpj(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "##.###.###/####-##");
    }

    /**
     * Método para formatação de CPF no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarCpf(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "###.###.###-##");
    }

    /**
     * Método para formatação de inscrição municipal no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarInscricaoMunicipal(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "#######/###-*");
    }

    /**
     * Método para formatação de telefone no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarTelefone(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "(##)####-####");
    }

    /**
     * Método para formatação de DDD no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarDdd(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "##");
    }

    /**
     * Método para formatação de hora e minuto no  JFormattedTextField.
     * 
     * @param formattedTextField Instância do objeto JFormattedTextField.
     * @throws ParseException
     */
    public void formatarHoraMinuto(JFormattedTextField formattedTextField) throws ParseException {
        formatar(formattedTextField, "##:##");
    }

    /**
     * Método para mudar a cor do elemento visual para quando houve dados incorretos informados.
     * 
     * @param component Instância do JComponent
     */
    public void setBackgroundInvalidoIncorreto(JComponent component) {
        component.setBackground(Color.WHITE);
        component.setForeground(Color.RED);
    }

    /**
     * Método para mudar a cor do elemento visual para quando houver dados vazios.
     * 
     * @param component Instância do JComponent
     */
    public void setBackgroundInvalidoVazio(JComponent component) {
        component.setForeground(Color.BLACK);
        component.setBackground(new Color(255, 255, 200));
    }

    /**
     * Método para mudar a cor do elemento visual para quando houver dados válidos.
     * 
     * @param component Instância do JComponent
     */
    public void setBackgroundValido(JComponent component) {
        component.setForeground(Color.BLACK);
        component.setBackground(Color.WHITE);
    }

    /**
     * Método para exibição de um objeto JFileChooser e retornar o caminho selecionado.
     * 
     * @param component Instância do JComponent.
     * @param title String com o título da janela.
     * @param diretorioInicial File com o diretório inicial.
     * @param onlyDirectories True para que selecione apenas diretórios, false para que selecione apenas arquivos.
     * @return String com o caminho selecionado na escolha feita através do JFileChooser;
     */
    public String showFileChooser(Component component, String title, File diretorioInicial, boolean onlyDirectories) {
        String caminhoSelecionado = null;
        if (recentDiretorio != null) {
            fileChooser.setCurrentDirectory(new File(recentDiretorio));
        }
        fileChooser.setDialogTitle(title);
        fileChooser.setMultiSelectionEnabled(false);
        if (diretorioInicial != null) {
            fileChooser.setCurrentDirectory(diretorioInicial);
        }
        if (onlyDirectories) {
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else {
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        int returnValue = fileChooser.showOpenDialog(component);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            caminhoSelecionado = fileChooser.getSelectedFile().getAbsolutePath();
        }
        recentDiretorio = caminhoSelecionado;
        return caminhoSelecionado;
    }
}
