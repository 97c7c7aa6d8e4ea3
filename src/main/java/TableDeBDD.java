/*
 * Parses a CREATE ... TABLE script into a table description holding the name, the column labels
 * and types, and the definition that carries the key. deduireDe returns null when the text does
 * not match or the parentheses are missing.
 */
import java.util.Vector;

class TableDeBDD
{
    String nom;
    String clef = null ;   // definition de la colonne clef (ou de la contrainte de clef primaire)
    Vector <String>labels ;
    Vector types ;
    String tmp ;

    TableDeBDD (String nom_)
    {
        nom =nom_ ;
    }

    /**
     * For example, "CREATE TABLE t (id INT PRIMARY KEY, prix DECIMAL(10,2))" gives nom "t", labels
     * [id, prix], types [INT, DECIMAL(10,2)] and clef "id INT PRIMARY KEY".
     */
    static TableDeBDD deduireDe (String sscript_)
    {
        String sr ;
        TableDeBDD tbl = null ;
        if(sscript_.matches("(?s)CREATE\\s+.*TABLE\\s+.*"))
        {
            sr = sscript_.replaceFirst("(?s)CREATE\\s+.*TABLE\\s+","");
            int iid = sr.indexOf('(') ;
            int iif = sr.lastIndexOf(')') ;
            // iid > 0 requires at least one character before '(' for the name.
            if ((iid > 0) &&
                (iif > iid))
            {
                // c'est une table
                tbl = new TableDeBDD (sr.substring(0,iid).trim());
                tbl.labels = new Vector<>() ;
                tbl.types = new Vector<>() ;
                String scols = sr.substring (iid + 1,iif) ;
                String dcols [] = scols.split(",(?![^(]*\\))"); // pas les virgules d'un type, DECIMAL(10,2)
                for(int ii = 0;ii < dcols.length ;ii ++)
                {
                    String [] dCol = dcols[ii].trim().split("\\s+");
                    // A table constraint is never stored as a column; only one containing "PRIMARY
                    // KEY" sets clef, as its whole untrimmed definition.
                    if (dCol[0].matches("CONSTRAINT|PRIMARY|UNIQUE|FOREIGN|CHECK"))
                    {   // une contrainte de table, pas une colonne
                        if (dcols[ii].indexOf("PRIMARY KEY") >= 0)
                            tbl.clef = dcols[ii];
                    }
                    else if (dCol != null &&
                        dCol.length>1)
                    {
                        tbl.labels.addElement(dCol[0]);
                        tbl.types.addElement(dCol[1]);
                        // Any later definition with a KEY token overrides an earlier clef, so the
                        // last one wins.
                        for(int kk = 2;kk < dCol.length ;kk ++)
                        {
                            String selt = dCol [kk] ;
                            if (selt.compareTo("KEY") == 0)
                                tbl.clef = dcols[ii];
                        }
                    }

                }

            }
        }
        return tbl ;
    }


}
