/*
 * Centralizes the Swing appearance of the application behind one shared instance.
 * setDesLookAndFeel picks the system look and feel on Windows and Metal elsewhere. It then writes
 * colors, fonts, borders, icons, Portuguese labels and custom UI delegate class names into
 * UIManager, which affects components whose UI is installed after the call. The formatar methods
 * style components that already exist: buttons get a hover border and hand cursor, and windows,
 * desktops and dialogs get white backgrounds. Date choosers get a selectable range, a digits-only
 * editor with automatic slashes and dialogs that reject invalid dates. Those methods take their
 * colors from the instance fields.
 */
package br.gov.obrerel.des.componentes.utils;

import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.ui.ComboBoxUI;
import br.gov.obrerel.des.componentes.ui.FormattedTextFieldUI;
import br.gov.obrerel.des.componentes.ui.ScrollBarUI;
import br.gov.obrerel.des.componentes.ui.SpinnerUI;
import br.gov.obrerel.des.componentes.ui.TableHeaderUI;
import br.gov.obrerel.des.componentes.ui.TextFieldUI;
import br.gov.obrerel.des.images.ImageFactory;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;

/**
 * Obtained only through getInstance because the constructor is private, so every caller shares the
 * same color fields.
 */
public class DesLookandFeel {

    /**
     * Created lazily by the first getInstance call and kept for the life of the class.
     */
    private static DesLookandFeel instance;
    /**
     * Each field is named after its RGB components. 148,175,197 draws input borders and the button
     * hover border; 204,213,220 draws table selection, grid and header borders; 229,229,229 fills
     * disabled and inactive backgrounds; white is the resting button border and the background set
     * by the formatar methods.
     */
    private Color color148175197 = new Color(148, 175, 197);
    private Color color204213220 = new Color(204, 213, 220);
    private Color color229229229 = new Color(229, 229, 229);
    private Color color255255255 = new Color(255, 255, 255);

    private DesLookandFeel() {
    }

    /**
     * Replaces the labels, tooltips, accessible names and mnemonics of file chooser dialogs with
     * Portuguese text, with each mnemonic given as a one-letter string. Only choosers whose UI is
     * installed after this runs show the new text.
     */
    private void traduzirJFileChooser() {
        UIManager.put("FileChooser.lookInLabelText", "Consulte:");
        UIManager.put("FileChooser.lookInLabelMnemonic", "O");
        UIManager.put("FileChooser.fileNameLabelText", "Nome do arquivo:");
        UIManager.put("FileChooser.fileNameLabelMnemonic", "N");
        UIManager.put("FileChooser.filesOfTypeLabelText", "Arquivos do tipo:");
        UIManager.put("FileChooser.filesOfTypeLabelMnemonic", "T");
        UIManager.put("FileChooser.upFolderToolTipText", "Um nível acima");
        UIManager.put("FileChooser.upFolderAccessibleName", "Para cima");
        UIManager.put("FileChooser.homeFolderToolTipText", "Início");
        UIManager.put("FileChooser.homeFolderAccessibleName", "Início");
        UIManager.put("FileChooser.newFolderToolTipText", "Criar uma nova pasta");
        UIManager.put("FileChooser.newFolderAccessibleName", "Nova pasta");
        UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
        UIManager.put("FileChooser.listViewButtonAccessibleName", "Lista");
        UIManager.put("FileChooser.detailsViewButtonToolTipText", "Detalhes");
        UIManager.put("FileChooser.detailsViewButtonAccessibleName", "Detalhes");
        UIManager.put("FileChooser.cancelButtonText", "Cancelar");
        UIManager.put("FileChooser.cancelButtonMnemonic", "C");
        UIManager.put("FileChooser.cancelButtonToolTipText", "Cancelar");
        UIManager.put("FileChooser.openButtonText", "Abrir");
        UIManager.put("FileChooser.openButtonMnemonic", "A");
        UIManager.put("FileChooser.saveButtonText", "Salvar");
        UIManager.put("FileChooser.saveButtonToolTipText", "Salvar arquivo");
    }

    /**
     * Returns the shared instance, creating it on first use; later calls return the same object,
     * so all callers see the same colors.
     */
    public static DesLookandFeel getInstance() {
        if (instance == null) {
            instance = new DesLookandFeel();
        }
        return instance;
    }

    /**
     * Installs the base look and feel and then overrides its defaults. If the chosen look and feel
     * class cannot be loaded or is unsupported, the failure propagates as one of the declared
     * exceptions before any override below is written.
     */
    public void setDesLookAndFeel() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

        // Palette written into UIManager: dark blue 30,67,98 for text, 148,175,197 for scroll
        // bars, 214,226,228 for tab and header backgrounds and scroll pane borders, and white for
        // backgrounds.
        ColorUIResource colorResource306798 = new ColorUIResource(30, 67, 98);
        ColorUIResource colorResource148175197 = new ColorUIResource(148, 175, 197);
        ColorUIResource colorResource214226228 = new ColorUIResource(214, 226, 228);
        ColorUIResource colorResource255255255 = new ColorUIResource(255, 255, 255);
        // Every font key written below receives this Tahoma plain 11 font.
        Font font = new Font("Tahoma", Font.PLAIN, 11);

        //Define a aparência do look and feel com base no SO
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            // os.name is lowercased before the check, so any casing of Windows selects the native
            // look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } else {
            //fora do Windows usa o Metal
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }

        UIManager.put("Viewport.background", colorResource255255255);
        // Windows, frames and internal frames all get the same icon from ImageFactory, and each
        // key makes its own getImage call.
        UIManager.put("Window.icon", ImageFactory.getInstance().getImage("ico_brasao.png"));
        
        UIManager.put("Frame.background", colorResource255255255);
        UIManager.put("Frame.icon", ImageFactory.getInstance().getImage("ico_brasao.png"));
        
        UIManager.put("Desktop.background", colorResource255255255);
        UIManager.put("InternalFrame.icon", ImageFactory.getInstance().getImage("ico_brasao.png"));
        
        UIManager.put("InternalFrame.background", colorResource255255255);
        
        UIManager.put("Panel.background", colorResource255255255);
        UIManager.put("Panel.foreground", colorResource306798);
        UIManager.put("Panel.font", font);

        UIManager.put("OptionPane.background", colorResource255255255);
        UIManager.put("OptionPane.foreground", colorResource306798);
        UIManager.put("OptionPane.font", font);
        // The success image is shrunk to 30 by 30 pixels before it becomes the information icon of
        // message dialogs.
        UIManager.put("OptionPane.informationIcon", new ImageIcon(ImageFactory.getInstance().getImage("ico_sucesso.png").getImage().getScaledInstance(30, 30, 100)));
        // The Yes, No and Cancel buttons of option dialogs show Portuguese labels.
        UIManager.put("OptionPane.yesButtonText", "Sim");
        UIManager.put("OptionPane.noButtonText", "Não");
        UIManager.put("OptionPane.cancelButtonText", "Cancelar");

        UIManager.put("ScrollPane.background", colorResource255255255);
        UIManager.put("ScrollPane.border", BorderFactory.createLineBorder(colorResource214226228, 2));

        UIManager.put("TabbedPane.background", colorResource214226228);
        UIManager.put("TabbedPane.foreground", colorResource306798);
        UIManager.put("TabbedPane.font", font);

        UIManager.put("RadioButton.background", colorResource255255255);
        UIManager.put("RadioButton.foreground", colorResource306798);
        UIManager.put("RadioButton.font", font);

        // The scroll bar thumb, arrows and edges are blue-gray, while the track, thumbDarkShadow
        // and the bar background are white.
        UIManager.put("Scrollbar", colorResource148175197);
        UIManager.put("ScrollBar.highlight", colorResource148175197);
        UIManager.put("ScrollBar.shadow", colorResource148175197);
        UIManager.put("ScrollBar.arrowColor", colorResource148175197);

        UIManager.put("ScrollBar.thumb", colorResource148175197);
        UIManager.put("ScrollBar.thumbDarkShadow", colorResource255255255);
        UIManager.put("ScrollBar.thumbHighlight", colorResource148175197);
        UIManager.put("ScrollBar.thumbShadow", colorResource148175197);
        UIManager.put("ScrollBar.track", colorResource255255255);
        UIManager.put("ScrollBar.trackForeground", colorResource255255255);

        UIManager.put("ScrollBar.trackHighlight", colorResource255255255);
        UIManager.put("ScrollBar.trackHighlightForeground", colorResource255255255);
        // Scroll bar width in pixels, used by delegates that read this key.
        UIManager.put("ScrollBar.width", new Integer(13));
        UIManager.put("ScrollBar.background", colorResource255255255);
        UIManager.put("ScrollBar.foreground", colorResource255255255);

        UIManager.put("ToolBar.background", colorResource255255255);

        UIManager.put("MenuBar.background", colorResource255255255);

        UIManager.put("Menu.background", colorResource255255255);
        UIManager.put("Menu.foreground", colorResource306798);
        UIManager.put("Menu.font", font);

        UIManager.put("MenuItem.background", colorResource255255255);
        UIManager.put("MenuItem.foreground", colorResource306798);
        UIManager.put("MenuItem.font", font);

        UIManager.put("CheckBox.background", colorResource255255255);
        UIManager.put("CheckBox.foreground", colorResource306798);
        UIManager.put("CheckBox.font", font);

        // Input borders here use the plain Color fields rather than ColorUIResource values.
        // Disabled and inactive backgrounds use light gray 229,229,229.
        UIManager.put("ComboBox.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("ComboBox.background", colorResource255255255);
        UIManager.put("ComboBox.disabledBackground", color229229229);
        UIManager.put("ComboBox.inactiveBackground", color229229229);
        UIManager.put("ComboBox.font", font);

        UIManager.put("FormattedTextField.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("FormattedTextField.background", colorResource255255255);
        UIManager.put("FormattedTextField.inactiveBackground", color229229229);
        UIManager.put("FormattedTextField.font", font);

        UIManager.put("Label.font", font);
        UIManager.put("Label.foreground", colorResource306798);

        UIManager.put("PasswordTextField.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("PasswordTextField.background", colorResource255255255);
        UIManager.put("PasswordTextField.disabledBackground", color229229229);
        UIManager.put("PasswordTextField.inactiveBackground", color229229229);
        UIManager.put("PasswordTextField.font", font);

        UIManager.put("Spinner.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("Spinner.background", colorResource255255255);
        UIManager.put("Spinner.disabledBackground", color229229229);
        UIManager.put("Spinner.inactiveBackground", color229229229);
        UIManager.put("Spinner.font", font);

        // Sets the shared controlDkShadow key to white; this key sits in the defaults table and is
        // not tied to any single component type.
        UIManager.put("controlDkShadow", Color.WHITE);

        UIManager.put("PasswordTextField.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("PasswordTextField.background", colorResource255255255);
        UIManager.put("PasswordTextField.font", font);

        UIManager.put("TextField.border", BorderFactory.createLineBorder(color148175197));
        UIManager.put("TextField.background", colorResource255255255);
        UIManager.put("TextField.font", font);
        UIManager.put("TextField.inactiveBackground", color229229229);
        UIManager.put("TextField.font", font);

        // Selected rows show black text on light blue-gray 204,213,220, the same color as the grid
        // and header borders.
        UIManager.put("Table.selectionBackground", color204213220);
        UIManager.put("Table.selectionForeground", Color.BLACK);
        UIManager.put("Table.gridColor", color204213220);
        UIManager.put("Table.font", font);

        UIManager.put("TableHeader.cellBorder", BorderFactory.createLineBorder(color204213220));
        UIManager.put("TableHeader.font", font);
        UIManager.put("TableHeader.background", colorResource214226228);
        UIManager.put("TableHeader.border", BorderFactory.createLineBorder(color204213220));

        // Maps each UI class ID to a delegate class from componentes.ui. UIManager.getUI then
        // builds these delegates for combo boxes, scroll bars, spinners, table headers, text
        // fields and formatted text fields created afterward.
        UIManager.put("ComboBoxUI", ComboBoxUI.class.getName());
        UIManager.put("ScrollBarUI", ScrollBarUI.class.getName());
        UIManager.put("SpinnerUI", SpinnerUI.class.getName());
        UIManager.put("TableHeaderUI", TableHeaderUI.class.getName());
        UIManager.put("TextFieldUI", TextFieldUI.class.getName());
        UIManager.put("FormattedTextFieldUI", FormattedTextFieldUI.class.getName());

        // The file chooser translations are applied last, once the look and feel is set.
        traduzirJFileChooser();
    }

    /**
     * Default range: builds both bounds in America/Sao_Paulo and delegates to the three-argument
     * overload.
     */
    public void formatarDateChooser(final JDateChooser dateChooser) {

        java.util.Calendar inicio = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("America/Sao_Paulo"));
        java.util.Calendar fim = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("America/Sao_Paulo"));

        // Calendar.set with year, month and day changes only those fields, so both bounds keep the
        // current time of day. The overload then moves only the upper bound to the end of its day.
        inicio.set(1900, 1, 1);
        fim.set(2100, 1, 1);
        formatarDateChooser(dateChooser, inicio.getTime(), fim.getTime());
    }

    /**
     * Configura o JDateChooser com o intervalo de datas selecionáveis e com a
     * validação da data digitada.
     */
    @SuppressWarnings("unchecked")
    public void formatarDateChooser(final JDateChooser dateChooser, java.util.Date minDate, java.util.Date maxDate) {

        // The upper bound is rebuilt in GMT-03:00 so that it covers the whole last day instead of
        // stopping at the exact instant passed in.
        java.util.Calendar cMaxDate = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-03:00"));

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfComHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {

            // Formats maxDate to day precision, appends 23:59:59 and parses the result back, which
            // discards the original time. If parsing fails, the error is logged and cMaxDate keeps
            // the current instant; the field updates below still move that instant to the end of
            // its day.
            cMaxDate.setTime(sdfComHora.parse(sdf.format(maxDate) + " 23:59:59"));

        } catch (ParseException ex) {
            Logger.getLogger(DesLookandFeel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Forces the time to 23:59:59.999. For example, a maximum given at 10:00 still allows any
        // time up to the last millisecond of that day.
        cMaxDate.set(java.util.Calendar.HOUR_OF_DAY, 23);
        cMaxDate.set(java.util.Calendar.MINUTE, 59);
        cMaxDate.set(java.util.Calendar.SECOND, 59);
        cMaxDate.set(java.util.Calendar.MILLISECOND, 999);
        cMaxDate.setTimeZone(TimeZone.getTimeZone("GMT-03:00"));

        Locale locale = new Locale("pt", "BR");
        dateChooser.setLocale(locale);

        dateChooser.setMinSelectableDate(minDate);
        dateChooser.setMaxSelectableDate(cMaxDate.getTime());

        Component[] components = dateChooser.getComponents();
        // Assumes the chooser's second child is its text editor. A chooser built with another
        // editor fails here with ClassCastException, and one with fewer children fails with
        // ArrayIndexOutOfBoundsException.
        final JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) components[1];

        //restringe o campo de texto para 10 caracteres conforme padrão de data de brasileiro
        dateEditor.setDocument(new FixedLengthDocument(10));

        //garante que somente serão digitados números
        dateEditor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped runs before the typed character is inserted. Any non-digit is consumed
                // and never reaches the field. A digit typed after two or five characters first
                // appends a slash, so typing 1, 2, 0 gives 12/0 and the text follows dd/MM/yyyy.
                if (!Character.isDigit(e.getKeyChar())) {
                    e.consume();
                } else if (dateEditor.getText().length() == 2 || dateEditor.getText().length() == 5) {
                    dateEditor.setText(dateEditor.getText() + "/");
                }
            }
        });

        //garante que será digitada uma data válida
        dateEditor.addKeyListener(new KeyAdapter() {

            // Checks the text only once it reaches ten characters, the full dd/MM/yyyy length;
            // shorter text is left to the focus check below.
            @Override
            public void keyReleased(KeyEvent ke) {
                String digitado = dateEditor.getText();
                if (digitado.length() == 10) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // Strict parsing rejects impossible values such as day 32 or month 13 instead
                    // of rolling them into a later date.
                    dateFormat.setLenient(false);

                    try {
                        System.out.println("Fez parse de :" + dateEditor.getText());
                        dateFormat.parse(dateEditor.getText());
                        System.out.println("\ndata valida");
                    } catch (ParseException pe) {
                        JOptionPane.showMessageDialog(
                                dateEditor.getTopLevelAncestor(),
                                dateEditor.getText() + " não é uma data válida.",
                                "Erro", JOptionPane.ERROR_MESSAGE);
                        // The invalid text is cleared and focus is requested back so the user
                        // retypes the date.
                        dateEditor.setText("");
                        dateEditor.requestFocus();
                    }
                }
            }
        });

        //garante que será digitada uma data válida
        dateEditor.addFocusListener(new FocusAdapter() {

            // Catches text that never reached ten characters, or that the editor could not turn
            // into a date, such as 12/03 left half typed. Blank text passes as "no date".
            @Override
            public void focusLost(FocusEvent e) {

                if (dateEditor.getText().trim().length() != 0
                        && (dateEditor.getDate() == null || dateEditor.getText().length() != 10)) {
                    JOptionPane.showMessageDialog(dateEditor.getTopLevelAncestor(),
                            dateEditor.getText() + " não é uma data válida.", "Erro", JOptionPane.ERROR_MESSAGE);
                    dateEditor.setText("");
                    dateEditor.requestFocus();
                }
            }
        });

        // Assumes the day chooser's first child is the panel that holds the day buttons.
        JPanel pnlBotoes = (JPanel) dateChooser.getJCalendar().getDayChooser().getComponents()[0];
        final Component[] calendarComponents = pnlBotoes.getComponents();
        for (int i = 0; i < calendarComponents.length; i++) {

            // Only JButton children get the listener, and listeners are attached once to the
            // buttons present at this point.
            if (calendarComponents[i] instanceof JButton) {

                //avisa quando é clicada uma data fora do intervalo permitido
                calendarComponents[i].addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mouseClicked(java.awt.event.MouseEvent e) {
                        // The warning needs both a disabled button and a date already held by the
                        // chooser. After the warning, the chooser's date is cleared to null.
                        JButton button = (JButton) e.getSource();
                        //botão desabilitado indica data fora da faixa selecionável
                        if (!button.isEnabled() && dateChooser.getDate() != null) {
                            JOptionPane.showMessageDialog(dateEditor.getTopLevelAncestor(), "Não é possível selecionar esta data."
                                    + "\nVerifique a referência selecionada ou "
                                    + "\nas configurações de data/hora do seu sistema",
                                    "Atenção", JOptionPane.WARNING_MESSAGE);
                            dateChooser.setDate(null);
                        }
                    }
                });
            }

        }

    }

    /**
     * Styles a text button with a white two-pixel border that turns blue-gray on hover, a hand
     * cursor while hovered, and no filled content area. The listeners keep a reference to the
     * button and restore the white border and inherited cursor whenever the mouse leaves or the
     * enabled state changes.
     */
    public void formatarJButton(final JButton button) {

        // The resting border is two pixels wide, like the hover border, so hovering changes only
        // the color and does not shift the button's size or content.
        button.setBorder(BorderFactory.createLineBorder(color255255255, 2));
        button.setContentAreaFilled(false);
        button.setBackground(color255255255);
        final Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        // A null cursor makes the button show its parent's cursor until the mouse enters.
        button.setCursor(null);

        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                if (button.isEnabled()) {
                    // A wait cursor already on the button is left in place so hovering does not
                    // hide a busy indicator, but the border still changes.
                    if (button.getCursor().getType() != Cursor.WAIT_CURSOR) {
                        button.setCursor(cursor);
                    }
                    button.setBorder(BorderFactory.createLineBorder(color148175197, 2));
                }
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                // Leaving always restores the white border and inherited cursor, even on a
                // disabled button.
                button.setBorder(BorderFactory.createLineBorder(color255255255, 2));
                button.setCursor(null);
            }
        });

        button.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A button enabled or disabled while hovered would otherwise keep the blue border
                // and hand cursor, so any change to enabled resets both.
                if (evt.getPropertyName().equals("enabled")) {
                    button.setBorder(BorderFactory.createLineBorder(color255255255, 2));
                    button.setCursor(null);
                }
            }
        });
    }

    /**
     * Icon-only variant: removes the border, adds no hover listeners and leaves the cursor
     * unchanged.
     */
    public void formatarJButton(JButton button, ImageIcon img) {

        button.setIcon(img);
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.setBackground(color255255255);

    }

    /**
     * Applies the single-button styling to each element in order; a null array or null element
     * throws NullPointerException.
     */
    public void formatarJButtons(JButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            formatarJButton(buttons[i]);
        }

    }

    /**
     * Sets only a white background and leaves the component's other properties untouched.
     */
    public void formatarJanela(Component component) {
        component.setBackground(color255255255);

    }

    public void formatarJanelas(Component[] components) {
        for (int i = 0; i < components.length; i++) {
            formatarJanela(components[i]);
        }
    }

    /**
     * Removes the desktop pane's border and paints it white.
     */
    public void formatarJDesktopPane(JDesktopPane desktop) {
        desktop.setBorder(null);
        desktop.setBackground(color255255255);
    }

    /**
     * Color.WHITE here is the same value as color255255255.
     */
    public void formatarJDialog(Component dialog) {
        dialog.setBackground(Color.WHITE);
    }

    public void formatarJDialogs(Component[] dialogs) {
        for (int i = 0; i < dialogs.length; i++) {
            formatarJDialog(dialogs[i]);
        }
    }
}
