/*
 * Manages one HSQLDB file database connection held in a static field, with static helpers that
 * list tables, dump metadata and the SCRIPT output, create or drop tables, and run SELECT, UPDATE,
 * DELETE, INSERT or free SQL text. getConnection must be called first, because every other helper
 * reads the shared connection, and opening a new one first shuts the previous one down. Row edits
 * take column=value fragments written the way afficherLignesDeTable prints them. parametrer turns
 * each quoted value into a ? marker and collects the values in order, and passerValeurs binds
 * them. Most helpers catch exceptions, turn them into message text and close the statement through
 * fermer.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.Vector;

public class HSQLDBConnector {

  /**
   * Driver class loaded by Class.forName before DriverManager is asked for the connection.
   */
  private String driver = "org.hsqldb.jdbcDriver";

  /**
   * Single connection shared by every static method; null means no database is open. Only the
   * constructor sets it and only fermerConnection resets it.
   */
  private static Connection connection = null;
  private String dbName;

  /**
   * Prefix (space, tab, '#') written before each column label in the row text built by
   * afficherLignesDeTable and sqlExecuteQuery.
   */
  static final String SEPAR = " \t#";

  /**
   * Used only for its side effect of filling the static connection; the instance itself is
   * discarded by getConnection.
   */
  private HSQLDBConnector(String nomBDD) {
    if (null == connection) {
      if (nomBDD != null && nomBDD.length() > 0) {
        // Database files live under ./datas relative to the working directory, so "ma_bdd" gives
        // the URL jdbc:hsqldb:file:./datas/ma_bdd.
        dbName = "./datas/"+nomBDD;
      } else {
        // A null or empty name closes any open database and builds the URL with no file path.
        fermerConnection();
        dbName = null;
      }
      try {
        Class.forName(driver);

        // If opening fails, connection stays null and only a message is printed, so getConnection
        // then returns null.
        connection =  DriverManager.getConnection("jdbc:hsqldb:file:"+(dbName != null ? dbName : ""), "sa", "");
        System.out.println("connection établie avec " + dbName);
      } catch (Exception e) {
        System.out.println("!!exception !! , connection ratée avec " + dbName + "\n" + e.getMessage());
      }
    }
  }

  /**
   * 
   * @param nomBDD : jdbcConnector.getConnection("ma_bdd") --> fichier dans le dossier datas
   * @return connection
   */
  public static Connection getConnection(String nomBDD) {
    // Closing first guarantees the constructor's null check passes, so a different file can be
    // opened; the result is null when opening failed.
    fermerConnection();
    new HSQLDBConnector(nomBDD);
    return connection;
  }

  public static void fermerConnection() {  
    if (null == connection) {
      return;
    }
    try {
      Statement st = connection.createStatement();
      // SHUTDOWN asks HSQLDB to close the database files before the JDBC connection itself is
      // closed.
      st.execute("SHUTDOWN");
      st.close();
      connection.close();
      System.out.println("connection de BDD fermée");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reset even when closing threw, so the next getConnection always attempts a fresh open.
    connection = null;
  }

  /**
   * True when the metadata lists at least one table matching nomTable as a name pattern; any
   * failure, including a null connection, is printed and yields false.
   */
  public static boolean existe(String nomTable) {
    boolean existe = false;
    try {
      DatabaseMetaData dmd = connection.getMetaData();
      ResultSet tables = dmd.getTables(connection.getCatalog(), null , nomTable, null);
      existe = tables.next();
      tables.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return existe;
  }

  /**
   * Lister tous les noms de tables
   * 
   * @return premier String contenant tous les noms de tables, chacun précédé mot-clé
   *
   * premier mot-clé "(TableName"
   * ensuite les noms de tables dans le premier String commencent par le symbole "["
   * 2° String : nom de table des métadonnées
   * ensuite tous les noms de tables hors tables système
   */
  public static String[] zyeuter() {
    // Error results keep the two-slot shape with a null second slot, so callers can still read
    // index 1.
    if (null == connection) {
      return new String[] {"connexion inexistante !!", null};
    }
    String sret = "MetaData :";
    String nomDeTable = null;
    Vector<String> vecNoms = new Vector<String>();

    try {
      if(connection.isClosed()) {
        return new String[] {"session fermée !!", null};
      }
      DatabaseMetaData dmd = connection.getMetaData();
      if (dmd == null) {
        return new String[] {"MetaData inaccessible !!", null};
      }

      // Lists every table of the current catalog, in any schema and of any type, system tables
      // included.
      ResultSet tables = dmd.getTables(connection.getCatalog(), null , null, null);
      ResultSetMetaData rsmd = tables.getMetaData();
      if (rsmd.getColumnCount() > 0 ) {
        // This is the table name the driver reports for the metadata result set itself, not a user
        // table; it becomes the second returned slot.
        nomDeTable = rsmd.getTableName(1);
        sret += "	 (TableName ="+rsmd.getTableName(1)+")"
            +"\n {ZYEUTER}  ... avant de double-cliquer sur cette commande, cliquer sur un des noms suivant : ";
      }

      while (tables.next()) {
        String unNomTable = tables.getString("TABLE_NAME");
        // Names containing SYSTEM_ still appear in the text but are left out of the returned
        // names.
        if (unNomTable.indexOf("SYSTEM_") < 0) {
          vecNoms.addElement(unNomTable);
        }
        sret += "\n* ["+unNomTable+"]";
      }
      tables.close();
    } catch (Exception e) {
      sret += e.getMessage();
    }
    // Example: three user tables give an array of five: the text, the metadata table name, then
    // the three names in listing order.
    int nbv = vecNoms.size()+2;
    String srets[] = new String[nbv];
    srets[0] = sret;
    srets[1] = nomDeTable;
    for (int ii=2; ii<nbv; ii++) {
      srets[ii] = vecNoms.elementAt(ii-2);
    }
    return srets;
  }

  /**
   * Lister les colonnes et contenu de la table demandée
   * @param nomTable_
   * @return premier String contenant les colonnes, second le nom de la table
   */
  public static String[] zyeuter(String nomTable_) {
    // One text entry per metadata row matching nomTable_ as a pattern, each followed by every
    // column label and value of that getTables row.
    String sret = "MetaData :";
    String nomDeTable = null;

    try {
      DatabaseMetaData dmd = connection.getMetaData();
      ResultSet tables = dmd.getTables(connection.getCatalog(), null , nomTable_, null);
      ResultSetMetaData rsmd = tables.getMetaData();
      if (rsmd.getColumnCount() > 0 ) {
        nomDeTable = rsmd.getTableName(1);
        sret += "\nTableName:   "+rsmd.getTableName(1);
      }

      while (tables.next()) {
        String sclm = "";
        if (rsmd != null) {
          for (int jj=1; jj<=rsmd.getColumnCount(); jj++) {
            sclm += "\n"+jj+" >> ColumnLabel:  "+rsmd.getColumnLabel(jj)+"\t =>"+tables.getString(jj);
          }
        }
        sret += "\n* "+tables.getString("TABLE_NAME")+sclm;
      }
      tables.close();
    } catch (Exception e) {
      sret += e.getMessage();
    }
    return new String[] {sret, nomDeTable};
  }

  /**
   * Parcourir le SCRIPT de la BDD et retrouver la description de la table demandée
   * @param nomTable_
   * @return [0]=texte du script, [1]=TableDeBDD trouvée ou null
   */
  public static Object[] zyeuter2(String nomTable_) {
    String sret = "\n==============\nSCRIPT =>";
    TableDeBDD tbdd = null;
    try {
      Statement statement = connection.createStatement();
      // HSQLDB's SCRIPT statement returns the database script as rows; each cell is offered to
      // TableDeBDD.deduireDe, and the last parsed table whose nom equals nomTable_ is kept.
      String query="SCRIPT";
      ResultSet rs = statement.executeQuery(query);
      while (rs.next()) {
        ResultSetMetaData rsmd = rs.getMetaData();
        String sclm = "";
        if (rsmd != null) {
          for (int jj=1; jj<=rsmd.getColumnCount(); jj++) {
            String sdesc = rs.getString(jj);
            sclm += "\n"+jj+" >> ColumnLabel:  "+rsmd.getColumnLabel(jj)+"\t =>"+sdesc;
            TableDeBDD t_bdd = TableDeBDD.deduireDe(sdesc);
            if (t_bdd != null && (nomTable_.compareTo(t_bdd.nom) == 0)) {
              tbdd = t_bdd;
            }
          }
        }
        sret += sclm;
      }
      statement.close();
    } catch (Exception e) {
      sret += e.getMessage();
    }
    Object[] tobj = new Object[2];
    tobj[0] = sret;
    tobj[1] = tbdd;
    return tobj;
  }

  /**
   * Afficher les colonnes et la première ligne de la table
   * @param tbdd_
   * @return texte décrivant la première ligne
   */
  public static String zyeuter3(TableDeBDD tbdd_) {
    // tbdd_ must not be null, since its nom is read before the try block.
    String sret = "\n==============\nSELECT =>"+tbdd_.nom;
    try {
      Statement statement = connection.createStatement();
      // The name is double-quoted, so it is matched exactly, case included, as a delimited
      // identifier.
      String query="SELECT * FROM \""+tbdd_.nom+'"';
      ResultSet rs = statement.executeQuery(query);
      // Only the first row is shown; an empty table leaves just the header line.
      if (rs.next()) {
        ResultSetMetaData rsmd = rs.getMetaData();
        String sclm = "";
        if (rsmd != null) {
          for (int jj=1; jj<=rsmd.getColumnCount(); jj++) {
            sclm += "\n"+jj
                +" >> ColumnLabel:  "+rsmd.getColumnLabel(jj)+"\t\t TypeName: "
                +rsmd.getColumnTypeName(jj)+"\t =>"+rs.getString(jj);
          }
        }
        sret += sclm;
      }
      statement.close();
    } catch (Exception e) {
      sret += e.getMessage();
    }
    return sret;
  }

  static String detruireTable(String nomTable_) {
    String scr = null;
    // Trimmed and double-quoted, so the table is dropped only if its stored name matches exactly.
    String c_sql = "DROP TABLE \""+nomTable_.trim()+'"'; 
    Statement st = null;
    try {
      st = connection.createStatement();
      // A DDL statement normally returns a count of zero; only -1 is reported as failure.
      int erreur = st.executeUpdate(c_sql);
      if (erreur == -1) {
        scr = "Erreur pour : "+c_sql;
      } else {
        scr = "Succès pour : "+c_sql;
      }
      st.close();
    } catch (Exception e) {
      scr = "Exception  :\n\t e:"+ e.getMessage()+"\n\tc_sql="+c_sql;
      // Closes the statement the exception left open; the message carries both the error and the
      // SQL.
      fermer(st);
    }
    return scr;
  }

  /**
   * créer une table
   * @param nomTable_
   * @param defTable_ : sous forme description des colonnes
   * @return [0]=c_sql si succès sinon null, [1]=message
   */
  public static String[] creerTable(String nomTable_, String defTable_[]) {
    String scr[] = new String[2]; 
    // Stays null unless the create succeeds, so callers can test index 0 for success.
    scr[0] = null;
    String c_sql = "CREATE TABLE "+nomTable_.trim()+"("; 
    int dtl = defTable_.length;
    boolean bdeb = true;
    // Column definitions are trimmed and joined by commas, e.g. {"ID INT", " NOM VARCHAR(20) "}
    // gives CREATE TABLE T(ID INT,NOM VARCHAR(20)).
    for (int ii=0; ii<dtl; ii++) {
      if (!bdeb) {
        c_sql += ',';
      }
      bdeb = false;
      c_sql += defTable_[ii].trim();
    }
    c_sql += ')';
    Statement st = null;
    try {
      st = connection.createStatement();
      int erreur = st.executeUpdate(c_sql);
      if (erreur == -1) {
        scr[1] = "Erreur création Table :"+nomTable_+"\t"+c_sql;
      } else {
        scr[0] = c_sql;
        scr[1] = "table créée ="+nomTable_;
      }
      st.close();
    } catch (Exception e) {
      scr[1] = "Exception création Table :"+nomTable_+"\n\te:"+ e.getMessage()+"\n\tc_sql="+c_sql;
      fermer(st);
    }
    return scr;
  }

  /**
   * modification d'une ligne
   * @param table_ : table de BDD
   * @return [0]=OK sinon KO + nom de table KO, [1]=string requete, [2]=messageKO ou null
   * [1]= requete 
   * [2]= null OU script erreur
   */
  static String[] modifierLigneDansBDD(
      TableDeBDD table_, String modif_, 
      String scols_[]) {
    // Early KO results keep three slots, with a null query.
    if (null == table_ ) {
      return new String[] {"KO", null, "choix de table de BDD manquant !"};
    }
    if (null == table_.labels) {
      return new String[] {"KO", null, "nom de table manquant !"};
    }
    String sretourOK = "table de BDD :"+table_.nom;
    String sretourKO = null;
    String query = null;
    Vector<String> vals = new Vector<String>();
    PreparedStatement statement = null;
    try {
      // modif_ goes through parametrer first, so a quoted value in SET "NOM" ='b' becomes SET
      // "NOM" =? and b is the first bound value.
      query = "UPDATE "+table_.nom+" "+parametrer(modif_, vals)+" WHERE ";
      for (int ii=0; ii<scols_.length; ii++) {
        int iieq = scols_[ii].indexOf("=");
        // AND is added only before fragments after the first that contain an = with text after it;
        // other fragments are appended as they are.
        if (ii>0 && iieq>0 && iieq< scols_[ii].length()-1) {
          query += " AND ";
        }
        query += parametrer(scols_[ii], vals);
      }
      // The ? markers appear in the same order as vals, because each parametrer call appends its
      // value as the query is built.
      statement = connection.prepareStatement(query);
      passerValeurs(statement, vals);
      // Any non-negative row count, zero included, takes the success branch; a driver warning, if
      // present, is appended to the message.
      if (statement.executeUpdate() >= 0) {
        SQLWarning rsw = statement.getWarnings();
        sretourOK += "	ligne modifiée " + (rsw == null ? "" : " !!"+rsw.getMessage()+" !!");
      } else {
        sretourKO = "\techec modification ligne"; 
      }
      statement.close();
    } catch (Exception e) {
      sretourKO = "!! exception !!:"+e.getMessage();
      fermer(statement);
    }  
    return new String[] {sretourOK, query, sretourKO}; 
  }

  /**
   * suppression d'une ligne
   * @param table_ : table de BDD
   * @return [0]=OK sinon KO + nom de table KO, [1]=string requete, [2]=messageKO ou null
   * [1]= requete 
   * [2]= null OU script erreur
   */
  static String[] supprimerLigneDansBDD(
      TableDeBDD table_, 
      String scols_[]) {
    if (null == table_ ) {
      return new String[] {"KO", null, "pas de table !"};
    }
    if (null == table_.labels) {
      return new String[] {"KO", null, "pas de nom de table !"};
    }
    String sretourOK = "table de BDD :"+table_.nom;
    String sretourKO = null;
    String query = null;
    Vector<String> vals = new Vector<String>();
    PreparedStatement statement = null;
    try {
      query = "DELETE FROM "+table_.nom+" WHERE ";
      for (int ii=0; ii<scols_.length; ii++) {
        int iieq = scols_[ii].indexOf("=");
        // Fragments lacking an = followed by a value are skipped, e.g. {"[3]", "\"ID\" ='7'",
        // "\"NOM\" ='a'"} gives DELETE FROM T WHERE "ID" =? AND "NOM" =? with values 7 and a.
        if (iieq>0 && iieq< scols_[ii].length()-1) {
          // AND goes between conditions only, never straight after WHERE.
          if (!query.endsWith("WHERE ")) {
            query += " AND ";
          }
          query += parametrer(scols_[ii], vals);
        }
      }
      statement = connection.prepareStatement(query);
      passerValeurs(statement, vals);
      if (statement.executeUpdate() >= 0) {
        SQLWarning rsw = statement.getWarnings();
        sretourOK += "	ligne supprimée " + (rsw == null ? "" : " !!"+rsw.getMessage()+" !!");
      } else {
        sretourKO = "\techec suppression ligne"; 
      }
      statement.close();
    } catch (Exception e) {
      sretourKO = "!! exception !!:"+e.getMessage();
      fermer(statement);
    }  
    return new String[] {sretourOK, query, sretourKO}; 
  }

  /**
   * insérer une ligne dans la table de BDD
   * @param table_ : table de BDD
   * @param prms_ : chaîne des valeurs à insérer "param1=val1;param2=val2;...;paramN=valN"
   * @return [OK ou KO pour table_][KO pour insererLigneDansBDD][requete]
   */
  public static String[] insererLigneDansBDD(
      TableDeBDD table_,
      String prms_) {
    // prms_ holds one name=value pair per column, separated by ';'.
    if (null == table_ || null == prms_) {
      return new String[] {"KO", "pas de table !"};
    }
    if (null == table_.labels) {
      return new String[] {"KO", "pas de nom de table !"};
    }
    int nbCol = table_.labels.size();
    String sret[] = new String[nbCol];
    String tbprms[] = prms_.split(";");
    // The number of pairs must equal the number of labels exactly.
    boolean bok = (tbprms.length == nbCol);
    if (!bok) {
      return new String[] {"KO", "nombre de colonnes incompatible !"}; 
    }
    String sligne = "";
    Vector<String> vals = new Vector<String>();
    boolean bdebut = true; 
    for (int ii=0; ii<tbprms.length; ii++) {
      String unprm = tbprms[ii];
      sret[ii] = unprm;
      if (null == unprm || unprm == "") {
        bok = false;
        continue;
      }
      String[] lvs = unprm.split("=", 2);
      // Pair i must name label i exactly, so pairs follow the table's column order; splitting at
      // the first '=' only lets values contain '='.
      if (lvs.length < 2 || lvs[0].compareTo(table_.labels.elementAt(ii)) != 0) {
        bok = false;
        continue; 
      }
      // Values are trimmed and bound as parameters, e.g. labels [ID, NOM] and "ID=1;NOM= a " give
      // VALUES ( ?,? ) with 1 and a.
      String sval = lvs[1].trim();
      if (!bdebut) {
        sligne += ",";
      }
      sligne += "?";
      vals.addElement(sval);
      bdebut = false;
    }
    // Any empty or mismatched pair rejects the whole row before SQL is built.
    if (!bok) { // pas assez ou manque de concordance entre val et table en cours
      return new String[] {
          "KO", "syntaxe erronnée ou incompatible avec la table en cours"
      };
    }
    String sretourOK = null;
    String sretourKO = null;
    String requete = null;
    PreparedStatement st = null;     
    try {
      requete = "INSERT INTO "+table_.nom+" VALUES ( "+sligne+" )";
      st = connection.prepareStatement(requete);
      passerValeurs(st, vals);
      int erreur = st.executeUpdate();
      // Statement.EXECUTE_FAILED is the JDBC constant for a failed command; any other count counts
      // as added.
      if (erreur == Statement.EXECUTE_FAILED) {
        sretourOK = "KO pour "+table_.nom;
        sretourKO = "Erreur insererLigneDansBDD !"+erreur;
      } else {
        sretourOK = "	ligne ajoutée pour "+table_.nom;
      }
      st.close();
    } catch (Exception e) {
      sretourOK = "!! exception !! / "+table_.nom;
      sretourKO = "exception insererLigneDansBDD : "+e.getMessage();
      fermer(st);
    }
    return new String[]{sretourOK, sretourKO, requete};
  }

  /**
   * @param tbdd_  : table de BDD
   * @return [0]=message d'erreur ou null, [1]=lignes de la table
   */
  public static Object[] afficherLignesDeTable(TableDeBDD tbdd_) {
    Vector<String> vect = null;
    if (null == connection) {
      return new Object[] {"connection inexistante", null};
    }
    String sret = null;
    Statement statement = null;
    try {
      if(connection.isClosed()) {
        return new Object[] {"connection fermée", null};
      }
      statement = connection.createStatement();
      // The table name is inserted unquoted here.
      String query="SELECT * FROM "+tbdd_.nom;
      ResultSet rs = statement.executeQuery(query);
      while (rs.next()) {
        ResultSetMetaData rsmd = rs.getMetaData();
        String sclm = "";
        if (rsmd != null) {
          for (int jj=1; jj<=rsmd.getColumnCount(); jj++) {
            // Row text is " [n]" then, per column, SEPAR, the quoted label and the value in
            // apostrophes, e.g. for row 1 with ID 7: [1], space, tab, #"ID" ='7'. parametrer reads
            // this form back.
            if (jj == 1) {
              sclm += " ["+rs.getRow()+"]";
            }
            sclm += SEPAR+'"'+rsmd.getColumnLabel(jj)+'"';
            sclm += " ='"+rs.getString(jj)+"'";
          }
          // vect stays null when there are no rows, so index 1 is null for an empty table.
          if (null == vect) {
            vect = new Vector<String>();
          }
          vect.add(sclm);
        }
      }
      statement.close();
    } catch (Exception e) {
      fermer(statement);
      String sex = e.getMessage();
      // The exception message is split into lines: the first goes into index 0, and all lines go
      // into index 1 in place of rows.
      String stex[] = sex.split("\n");
      sret = "Exception="+stex[0];
      vect = new Vector<String>(Arrays.asList(stex));
    }
    Object[] tobj = new Object[2];
    tobj[0] = sret;
    tobj[1] = vect; 
    return tobj;
  }

  /**
   * Returns [0] a no-result note or null, [1] a header or error text, [2] row texts followed by a
   * summary of column types.
   */
  static Object[] sqlExecuteQuery(String params_) {
    String scr = null;
    if (null == connection) {
      scr = "pas de connection BDD !";
      // Only index 1 is set; the other slots stay null.
      Object[] os = new Object[3];
      os[1] = scr;
      return os;
    }
    String scr0 = null;
    Vector<String> vect = null;
    Hashtable<String, Integer> typesVus = new Hashtable<String, Integer>();
    Statement st = null;
    try {
      st = connection.createStatement();
      ResultSet rs = st.executeQuery(params_);
      int limite = 0;
      scr = " executeQuery :" + params_;
      // At most 20 rows: limite is checked after next(), so a 21st row is fetched but not shown.
      while (rs.next() && (limite++)<20) {
        ResultSetMetaData rsmd = rs.getMetaData();	 
        // Appended once per shown row, so the header repeats the result set type.
        scr += " (type résultats="+rs.getType()+")";
        String sclm = "";
        if (rsmd != null) {
          for (int jj=1; jj<=rsmd.getColumnCount(); jj++) {
            if (jj == 1) {
              sclm += " ["+rs.getRow()+"]";
            }  
            String nomType = rsmd.getColumnTypeName(jj);
            int numType = rsmd.getColumnType(jj);
            // The first type code seen for each type name is kept; the map is appended after the
            // rows, e.g. {INTEGER=4, VARCHAR=12}.
            if (!typesVus.containsKey(nomType)) {
              typesVus.put(nomType, numType);
            }
            sclm += SEPAR+"\" <"+numType+"> "+rsmd.getColumnLabel(jj)+'"';
            sclm += " ='"+rs.getString(jj)+"'";
          }
          if (null == vect) {
            vect = new Vector<String>();
          }
          vect.add(sclm);
        }
      }
      st.close();
      // With no rows, the header is dropped and only the no-result note is returned.
      if (null == vect) {
        scr0 = " - - - pas de résultat !";
        scr = null;
      } else {
        if (typesVus.size() > 0) {
          vect.add("\n"+typesVus.toString());
        }
      }
    } catch (Exception e) {
      scr0 = null;
      scr = "exception Query !\n"+e.getMessage();
      fermer(st);
      Object[] os = new Object[3];
      os[1] = scr;
      // Holds any rows read before the failure, or null.
      os[2] = vect;
      return os;
    }
    return new Object[]{scr0, scr, vect};
  }

  /**
   * @param params_
   * @return [0]=retour court, [1]=message détaillé si exception sinon null
   */
  static String[] sqlExecuteUpdate(String params_) {
    String retourCourt = null;
    if (null == connection) {
      retourCourt = "pas de connection BDD !";
      return new String[] {retourCourt, null};
    }
    Statement st = null;
    try {
      st = connection.createStatement();
      int erreur = st.executeUpdate(params_);
      retourCourt = "sqlExecuteUpdate ="+params_;
      // Any result other than EXECUTE_FAILED, such as a row count, counts as success and is shown
      // as cr.
      if (erreur != Statement.EXECUTE_FAILED) {
        retourCourt += "\nOK! (cr="+erreur+")";
      } else {
        retourCourt += "\n ECHEC ! (raté !)";
      }
      st.close();
    } catch (Exception e) {
      retourCourt = "exception Update !\n";
      fermer(st);
      // Index 1 carries the short text plus the exception message; on success it is null.
      return new String[] {retourCourt, retourCourt+e.getMessage()};
    }
    return new String[] {retourCourt, null};
  }

  static String sqlExecute(String params_) {
    String retour = null;
    if (null == connection) {
      retour = "pas de connection BDD !";
      return retour;
    }
    Statement st = null;
    try {
      st = connection.createStatement();
      // True when the first result is a ResultSet; it is only reported, never read.
      boolean shouldRetrieve = st.execute(params_);
      if (shouldRetrieve) {
        retour = " OK ! ;)) >> infos à récupérer !";
      } else {
        retour = " OK ! ;))";
      }
      st.close();
      // The executed SQL is appended after closing, and the full line is printed to the console.
      retour += " execute :" + params_;
      System.out.println(retour);
    } catch (Exception e) {
      retour = "exception execute !\n"+e.getMessage();
      fermer(st);
    }   
    return retour;
  }

  /**
   * "COL" ='valeur'  -->  "COL" =?  (la valeur, sans ses apostrophes, passe en paramètre)
   * @param scol_ : une colonne et sa valeur, telles que les montre afficherLignesDeTable
   * @param vals_ : les valeurs des paramètres, dans l'ordre de la requête
   * @return la colonne et son paramètre, ou scol_ si sa valeur n'est pas entre apostrophes
   */
  private static String parametrer(String scol_, Vector<String> vals_) {
    // A null fragment or one without '=' falls through to the unchanged return.
    int iieq = (scol_ == null) ? -1 : scol_.indexOf("=");
    String sval = (iieq < 0) ? "" : scol_.substring(iieq+1).trim();
    // Only a value of at least two characters wrapped in apostrophes is parameterized: "NOM"
    // ='abc' becomes "NOM" =? with abc added, while "ID" =7 is returned unchanged.
    if (sval.length() < 2 || !sval.startsWith("'") || !sval.endsWith("'")) {
      return scol_;
    }
    // Only the outer apostrophes are removed; anything inside is passed through as it is.
    vals_.addElement(sval.substring(1, sval.length()-1));
    return scol_.substring(0, iieq+1)+"?";
  }

  /**
   * passer ses valeurs à la requête préparée (celles des colonnes binaires, en hexadécimal)
   */
  private static void passerValeurs(PreparedStatement pst_, Vector<String> vals_) throws SQLException {
    // Parameter types come from the prepared statement, and values are bound by position, so vals
    // must follow the order of the ? markers.
    ParameterMetaData pmd = pst_.getParameterMetaData();
    for (int ii=0; ii<vals_.size(); ii++) {
      int itype = pmd.getParameterType(ii+1);
      if (itype == Types.BINARY || itype == Types.VARBINARY || itype == Types.LONGVARBINARY) {
        // Binary values arrive as hex text, e.g. "0aff" gives two bytes; invalid hex throws
        // IllegalArgumentException, which the callers' catch turns into message text.
        pst_.setBytes(ii+1, HexFormat.of().parseHex(vals_.elementAt(ii)));
      } else {
        pst_.setString(ii+1, vals_.elementAt(ii));
      }
    }
  }

  /**
   * fermer la requête qu'une exception a laissée ouverte
   */
  private static void fermer(Statement st_) {
    // Errors while closing are printed and not rethrown, so the caller's own error message is
    // kept.
    try {
      if (st_ != null) {
        st_.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
