import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class Brouiller extends Applet implements Runnable {
  private static final long serialVersionUID = -6372859081872344851L;
  private boolean isStandalone = false;
  private String valeur0;
  private String valeur1;
  private int valeur2;

  private Frame mainFrame; // pour avoir le frame principal (si c'est une application)

  volatile Thread threadClic = null; // un thread de gestion de click
  volatile int tempoClic = -1;

  private BrouMouseMotionAdapter bmma;
  private BrouMouseAdapter bma;

  Support supportCourant = new Suppo_0(); // support par défaut
  private Naviguer navig;

  // l'instance en cours (pour les accès statiques)
  private static Brouiller enCours;

  // recup des paramètres : (vers des petits bonheurs de lignes de commandes)
  // -- les paramètres du html
  public String getParameter(String key, String def) {
    // When run as an application, parameters come from system properties set on the command line;
    // as an applet, they come from the page, with def when a parameter is absent.
    return isStandalone ? System.getProperty(key, def) : (getParameter(key) != null ? getParameter(key) : def);
  }

  @Override
  public void init() {
    try {
      valeur0 = this.getParameter("param0", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      valeur1 = this.getParameter("param1", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // A non-numeric param2 throws here; the error is printed and valeur2 keeps 0.
      valeur2 = Integer.parseInt(this.getParameter("param2", "0"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Initialisation du composant
  private void jbInit() throws Exception {
    // With no layout manager, every component is placed by its own bounds.
    this.setLayout(null);
    this.setBackground(Color.gray);

    // le support par défaut est un Suppo_0 : il connaît le mode stand_alone
    ((Suppo_0) supportCourant).initialiser(this, isStandalone);
    supportCourant.basculerSupport(this);

    bmma = new BrouMouseMotionAdapter(this);
    bma = new BrouMouseAdapter(this, bmma);
    // Panneau
    this.addMouseListener(bma);
    this.addMouseMotionListener(bmma);
    // TextArea
    this.supportCourant.txtAr_sujet_.addMouseMotionListener(bmma);
    this.supportCourant.txtAr_polutif_.addMouseMotionListener(bmma);
    this.supportCourant.txtAr_mix_.addMouseMotionListener(bmma);
    this.supportCourant.txtAr_sujet_.addMouseListener(bma);
    this.supportCourant.txtAr_polutif_.addMouseListener(bma);
    this.supportCourant.txtAr_mix_.addMouseListener(bma);

    // Navigateur perso (deuxième frame...), applette ou application
    navig = new Naviguer(isStandalone ? null : getAppletContext());
    navig.setBounds(new Rectangle(555, 420, 15, 15));
    navig.pack();

    // Des gestions supplémentaires si c'est un frame / application
    // .. contrôle de fermeture
    if (mainFrame != null) {
      // An AWT Frame does not close by itself; this listener closes the HSQLDB connection before
      // leaving the VM.
      mainFrame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          HSQLDBConnector.fermerConnection();
          System.exit(0);
        }
      });
    }

    // .. contrôle dimension
    if (isStandalone) {
      // 10/11 of the screen, at least 1000x750: 1920x1080 gives 1745x981, while 1024x768 gives
      // 1000x750. Multiplying before dividing keeps the integer result exact enough.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      supportCourant.readapter(Math.max(10 * screenSize.width / 11, 1000), Math.max(10 * screenSize.height / 11, 750));
    } else {
      supportCourant.readapter(getFrame().getWidth(), getFrame().getHeight());// cas d'une applet
    }

  }// jbInit

  // ajustement de la fenetre en fonction de sa dimension, sinon les panneaux sont trop petits
  private final void dimensionnerFrame() {
    // 10/11 de la place restante à l'écran... d'où le centrage en scrW/12 et scrH/12
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Only the space not already taken by the frame counts; mainFrame must be set, as only main
    // calls this. Screen 1920 with a 200 wide frame: x = 143, width = 1563.
    int scrW = screenSize.width - mainFrame.getWidth();
    int scrH = screenSize.height - mainFrame.getHeight();

    mainFrame.setLocation(scrW / 12, scrH / 12);
    mainFrame.setPreferredSize(new Dimension(Math.max(10 * scrW / 11, 1000), Math.max(10 * scrH / 11, 750)));
    mainFrame.setVisible(true);
    mainFrame.pack();
  }

  // création de quelques structures de lib....
  @Override
  public void start() {
    // All static helpers (links, URLs, base, dimension, support switch) go through enCours, so it
    // must be set before any of them runs; the last started instance wins.
    enCours = this;
    Suppo_0.init0(supportCourant);
    getParent().validate();

    try {
      // The thread is only created here, not started.
      threadClic = new Thread(this, "Click");
    } catch (Exception es) {
    }
  }

  // pour gérer un petit click...
  public void run() {
    // On a repéré un petit thread de click que l'on laisse tourner
    if (Thread.currentThread() == threadClic) {
      // Each pass takes the pending delay and resets it to -1, so a click that posts a new delay
      // during the sleep causes one more sleep. A delay of 0 or less on entry skips straight to
      // the end of click.
      while (tempoClic > 0) { // tant qu'une nouvelle temporisation a été posée
        int tempo;
        synchronized (this) { // une temporisation reposée entre-temps par un clic n'est pas perdue
          tempo = tempoClic;
          tempoClic = -1;
        }
        try {
          Thread.sleep(tempo);
        } catch (InterruptedException eex) {
          setBackground(Color.magenta);
        }
      }
      // Reached once, after a sleep with no new delay posted.
      bma.gererFinClick();
    }
  }

  @Override
  public void stop() {
  }

  @Override
  public void destroy() {
    super.destroy();
    if (navig != null) {
      navig.setVisible(false);
      navig = null;
    }
    // Ends the whole VM, in applet mode too.
    System.exit(0);
  }

  // Information sur l'applet
  @Override
  public String getAppletInfo() {
    return "Information applet";
  }

  // Information sur les Parametres de l'applet
  @Override
  public String[][] getParameterInfo() {
    String[][] pinfo = { { "param0", "String", "" }, { "param1", "String", "" }, { "param2", "int", "" } };
    return pinfo;
  }

  // Point d'entrée principal
  public static void main(String[] args) {
    Brouiller applet = new Brouiller();
    // Must be set before init so parameters come from system properties and the base is the
    // working directory.
    applet.isStandalone = true;
    Frame frame = new Frame();
    frame.setTitle("Cadre de l'applet");

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrW = screenSize.width;
    int scrH = screenSize.height;
    // At least 800x600: a 1366x768 screen gives 1296x728.
    applet.setSize(Math.max(800, scrW - 70), Math.max(600, scrH - 40));
    frame.add(applet, BorderLayout.CENTER);
    // Must be set before init: jbInit installs the close listener only when mainFrame is not null.
    applet.mainFrame = frame;
    applet.init();
    applet.start();

    // La mise en place du frame est posée ici, une fois l'appliquette initialisée et démarrée
    applet.dimensionnerFrame();
  }// main

  // retour du frame si c'est une application
  public Frame getFrame() {
    // Walks up the containers; null when no Frame holds the applet.
    Container container = getParent();

    while (container != null) {
      if (container instanceof Frame) {
        return (Frame) container;
      }
      container = container.getParent();
    }
    return null;
  }// getFrame

  void gererClick(MouseEvent evt_, String codClik_, String sequenceBiscornue_) {
    // Each text area is handled with its own colour; these branches validate only when the handler
    // reports a change.
    if (evt_.getComponent().equals(supportCourant.txtAr_mix_)) {
      if (supportCourant.txtAr__mouseClicked(evt_, codClik_, supportCourant.txtAr_mix_, Internat.I0_VERT, sequenceBiscornue_)) {
        validate();
      }
      return;
    } else if (evt_.getComponent().equals(supportCourant.txtAr_polutif_)) {
      if (supportCourant.txtAr__mouseClicked(evt_, codClik_, supportCourant.txtAr_polutif_, Internat.I0_JAUNE, sequenceBiscornue_)) {
        validate();
      }
      return;
    } else if (evt_.getComponent().equals(supportCourant.txtAr_sujet_)) {
      if (supportCourant.txtAr__mouseClicked(evt_, codClik_, supportCourant.txtAr_sujet_, Internat.I0_BLEU, sequenceBiscornue_)) {
        validate();
      }
      return;
    } else { // sinon c'est le "parent" du panneau central
      // A click code longer than one character asks for help; otherwise the presentation replaces
      // the mix area text.
      if (codClik_.length() > 1) { // aide

        if (sequenceBiscornue_ != null) {
          supportCourant.lab_statut_.setText("click tordu :'" + codClik_ + "' combiné à :" + sequenceBiscornue_);
        } else {
          supportCourant.lab_statut_.setText("click tordu : aide contextuelle (à réaliser !!) (" + codClik_ + ")");
        }
        supportCourant.helpAppli(evt_);
      }// if aide

      else {// explications diverses
        if (sequenceBiscornue_ == null) {
          supportCourant.lab_statut_.setText("Simple click : présentation & commandes");
        } else {
          supportCourant.lab_statut_.setText("présentation & commandes -click combiné: " + sequenceBiscornue_);
        }
        supportCourant.txtAr_mix_.setText(Suppo_0.presenter(supportCourant));
      }// else
    }// else

    // Reached only for clicks on the panel itself.
    this.validate();

  }// gererClick

  // changement appliquette, changement de support : TOUT un programme
  static final void basculerSupportCourant(Support newSupport_) {
    // The old support quits before the new one is installed and shown.
    if (enCours.supportCourant != null) {
      enCours.supportCourant.quitter();
    }

    enCours.supportCourant = newSupport_;
    enCours.supportCourant.basculerSupport(enCours);

    enCours.repaint();
  }// basculerSupportCourant

  // ouverture d'un lien dans le navigateur perso
  static final void allerAuLien(String params_, Support supportC) {
    if (params_ == null) {// ne sait pas lire
      supportC.lab_statut_.setText("pageWeb : donner un paramètre entre '(' et ')' ");
      return;
    }

    URL uBase = null;
    try {
      // A relative parameter is resolved against the base; an absolute URL is kept as is.
      uBase = new URL(getBase(), params_);
    } catch (MalformedURLException e) {
      supportC.lab_statut_.setText("_KO_ :" + params_);
      return;
    }

    enCours.navig.setVisible(true);
    String resp = enCours.navig.showPage(uBase);
    if (resp != null) {
      supportC.lab_statut_.setText(resp);
    }

  }// allerAuLien

  /**
   * Returns null on a malformed address; the message is shown only when a text area is given.
   */
  static URL getURL(String arg_, TextArea txtAr__) {
    URL leURL = null;
    try {
      leURL = new URL(getBase(), arg_);
    } catch (MalformedURLException e) {
      if (txtAr__ != null) {
        txtAr__.setText("Problème avec getDocumentBase() :\t" + arg_);
      }
    }
    return leURL;
  }// getURL

  // la base des documents : celle de l'hôte, ou le dossier de travail si c'est une application
  private static URL getBase() throws MalformedURLException {
    // new File("") made absolute is the working directory.
    return enCours.isStandalone ? new File("").getAbsoluteFile().toURI().toURL() : enCours.getDocumentBase();
  }

  static Dimension getDim() {
    return new Dimension(enCours.getFrame().getWidth(), enCours.getFrame().getHeight());
  }

  // le ? en bas a gauche (et quelques fioritures)
  @Override
  public void paint(Graphics g) {
    int x0 = 2;
    int y0 = 435;

    g.setColor(Color.white);
    g.drawOval(x0, y0, 16, 26);
    g.drawString("?", x0 + 5, y0 + 15);

    if (supportCourant.titreAppli != null) {
      int talg = supportCourant.titreAppli.length;
      for (int ii = 0; ii < talg; ii++) {
        g.drawString(supportCourant.titreAppli[ii], supportCourant.posTitreAppli_.x - ii * 30, supportCourant.posTitreAppli_.y + ii * 10);
      }
    }
  }


}
