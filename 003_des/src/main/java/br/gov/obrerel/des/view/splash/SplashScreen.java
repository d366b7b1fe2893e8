package br.gov.obrerel.des.view.splash;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.images.ImageFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class SplashScreen extends JFrame implements Runnable {

    private static SplashScreen splash;
    private Image img;
    private Toolkit toolkit;
    private JProgressBar progressBar = new JProgressBar();
    private SplashScreenMain main;
    private Color color148175197 = new Color(148, 175, 197);

    private SplashScreen() {
        this.toolkit = Toolkit.getDefaultToolkit();
        this.img = toolkit.getImage(getClass().getResource("/br/gov/obrerel/des/images/bandeirabh.png"));
        getRootPane().setBorder(BorderFactory.createLineBorder(color148175197, 3));
    }

    public void setMain(SplashScreenMain main) {
        this.main = main;
    }

    public void setImg(Image img) {
        this.img = img;
    }

    /**
     * Método que irá iniciar o SplashScreen e exibir a figura de abertura.
     * 
     * @throws InterruptedException 
     */
    synchronized private void iniciarSplash() throws InterruptedException {
        ImageFactory image = ImageFactory.getInstance();
        setIconImage(image.getImage("brasao.png").getImage());        
        this.setTitle("BHISS Digital - Declara\u00e7\u00e3o Eletr\u00f4nica de Servi\u00e7os vers\u00e3o 0.2.2");
        this.setBackground(Color.WHITE);
        this.setUndecorated(true);
        this.setLayout(null);

        JLabel imagem;
        imagem = new JLabel();
        imagem.setIcon(new ImageIcon(img));
        imagem.setBounds(0, 0, 500, 335);
        imagem.setVisible(true);
        this.add(imagem);

        this.setSize(500, 370);
        progressBar.setBounds(7, 335, 480, 20);
        progressBar.setVisible(true);
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);
        progressBar.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 2));
        add(progressBar);
        SwingUtils.getInstance().centralizar(this);
        this.setVisible(true);
    }

    public static SplashScreen getInstance() {
        if (splash == null) {
            splash = new SplashScreen();
        }
        return splash;
    }

    public void setMsgAtual(String msg) {
        progressBar.setString(msg);
    }

    @Override
    public void run() {
        //while será utilizado para chamar o método inicarSplash a partir de uma thread
        //só irá parar quando alguma outra alterar o estado do objeto main 
        while (!main.isIniciado()) {
            //se o splash ainda não estiver visível, exibe a tela de load
            if (!splash.isShowing()) {
                //altera cursor para estado de espera (CPU trabalhando)
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                try {
                    //chama método para carregar splash
                    iniciarSplash();
                } catch (InterruptedException ex) {
                    //caso de erro exibe mensagem de erro
                    ex.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        }
        //caso chegue até aqui irá setar o splash em estado não visível        
        setVisible(false);
    }
}
