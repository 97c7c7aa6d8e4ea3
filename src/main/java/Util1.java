import java.awt.TextArea;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Util1 {

    /** selectDedans(..)
     * cherche autour de la position du caret un texte entouré par chd et chf
     * (chf étant placé après la position courante) et le sélectionne dans
     * le TextArea
     * @param txtAr_
     * @param chd caractère ouvrant
     * @param chf caractère fermant
     * @return MarqueTexte du texte sélectionné, ou null
     */
    static final MarqueTexte selectDedans(TextArea txtAr_,
            char chd, char chf) {
        String texte = txtAr_.getText();
        int posC = txtAr_.getCaretPosition();
        // indexOf gives -1 when no closing character follows the caret, so the same test rejects
        // both "none" and "before the caret".
        int nextCro = texte.indexOf(chf, posC);
        if (nextCro < posC) {
            // il faut un crochet ferme apres posC
            return null;
        }

        // Cutting at the closer makes lastIndexOf find the opener nearest to it. Example: "a[bc]d"
        // with caret 3 gives nextCro 4 and lastCro 1, and selects "bc" from 2 to 4.
        texte = texte.substring(0, nextCro);
        int lastCro = texte.lastIndexOf(chd);
        // Rejected cases are no opener, an opener after the caret (so the caret is not inside the
        // pair), and an opener right before the closer (empty content).
        if (lastCro < 0 || lastCro > posC || lastCro == texte.length() - 1) {
            return null;
        }
        txtAr_.select(lastCro + 1, nextCro);
        return new MarqueTexte(lastCro + 1, txtAr_.getSelectedText());
    }

    /** labelAvant
     * On repère ce qui se trouve entre {accolades} avant iDeb, à partir
     * du dernier séparateur "_ _ _ _" rencontré
     *
     * @param mtV_ un MarqueTextes courant
     * @param txtAr_ le texte ...
     * @return la MarqueTexte du label, ou null
     */
    static final MarqueTexte labelAvant(MarqueTexte mtV_, TextArea txtAr_) {
        String texte = txtAr_.getText();
        // iDeb must be at least 2 and within the text, since substring would throw past its end.
        if (mtV_.iDeb < 2 || texte.length() < mtV_.iDeb) {
            return null;
        }
        texte = texte.substring(0, mtV_.iDeb);
        int iSep = texte.lastIndexOf("_ _ _ _");

        int nextCro; // {nextCroche
        // With no separator, iSep stays -1. indexOf treats a negative start as 0, so the search
        // below runs from the start of the text.
        if (iSep < 0) {
            nextCro = texte.indexOf('}');
        } else {
            iSep += 7; // longueur du séparateur
            nextCro = texte.indexOf('}', iSep);
        }
        if (nextCro < 0 || nextCro > mtV_.iDeb) {
            return null;
        }

        // on cherche ce qui est "entouré" dans les accolades
        texte = texte.substring(0, nextCro);
        // The first '{' after the separator is taken, not the last, so the label is the first
        // brace group of the rubrique. Example: "_ _ _ _{lab}x" with iDeb 13 gives iSep 7, nextCro
        // 11 and the mark (8, "lab").
        int lastCro = texte.indexOf('{', iSep);
        // An opener at length-1 means the braces are empty.
        if (lastCro < 0 || lastCro > texte.length() - 2) {
            return null;
        }
        return new MarqueTexte(lastCro + 1, texte.substring(lastCro + 1));
    }

    /** placerRepere(..)
     * On place, dans la rubrique qui suit le label mtLabel_, le repere repere_
     * devant la tête de rubrique "[" + derCrochets_.txt
     * @param repere_ une chaine de repere (typiquement @:00005)
     * @param txtAr_ le texte
     * @param mtLabel_ label de la rubrique où il faut mettre repere_
     * @param derCrochets_ le repere en tête de rubrique (pres d'un ']'
     */
    static final void placerRepere(String repere_, TextArea txtAr_,
            MarqueTexte mtLabel_, MarqueTexte derCrochets_) {
        String separateur = "_ _ _ _";
        String texte = txtAr_.getText();
        // The rubrique starts right after the label text and runs to the next separator, or to the
        // end of the text.
        int iDrub = mtLabel_.iDeb + mtLabel_.txt.length();
        int iNextSepar = texte.indexOf(separateur, iDrub);
        String rubrique; // la partie de texte à "trifouiller"
        String finTexte = ""; // texte restant après la rubrique

        if (iNextSepar >= 0) {
            rubrique = texte.substring(iDrub, iNextSepar);
            // finTexte keeps the separator itself, so nothing after the rubrique is lost when the
            // text is rebuilt.
            finTexte = texte.substring(iNextSepar);
        } else {
            rubrique = texte.substring(iDrub);
        }

        // on efface d'abord un doublon EventuEL de repere_
        rubrique = rubrique.replaceAll(repere_, "");
        // opt is searched literally, and every occurrence in the rubrique gets repere_, not only
        // the first.
        String opt = "[" + derCrochets_.txt; // la tête de rubrique POTENTIELLE
        // on superpose (accole) repere_ devant opt
        String nwOpt = repere_ + opt;
        // on remplace opt par nwOpt dans la rubrique
        rubrique = rubrique.replace(opt, nwOpt);

        // on reconstitue le texte
        String nwTxt = texte.substring(0, iDrub) + rubrique + finTexte;
        txtAr_.setText(nwTxt);
    }

    /** repertorierMarquage
     * on cherche les 'motifs' enveloppés {accolades} (en ignorant le texte
     * et les passages à la ligne entre eux)
     * on les empile dans tbTagsCaneva_ : label (avant un éventuel '=') -> {motif}
     * @param txtAr_
     * @param tbTagsCaneva_
     * @return la liste des tags trouvés
     */
    private static final String repertorierMarquage(TextArea txtAr_,
            Hashtable<String, String> tbTagsCaneva_) {
        String texte = txtAr_.getText();
        // on traite eventuel passage à la Ligne pour le .split ci-dessous
        String regexpPattern = "\\}[^\\{]+\\r*\\n*\\u0085*\\{";
        String sretour = texte.replaceAll(regexpPattern, "\\}\\{");
        // on detruit ce qui precede le '{'  de la partie marquage
        regexpPattern = "^[^\\{]+";
        sretour = sretour.replaceFirst(regexpPattern, "");
        // on detruit ce qui suit le '}' de la partie marquage
        regexpPattern = "[^\\}]+$";
        sretour = sretour.replaceFirst(regexpPattern, "");

        // on va executer un SPLIT sur les '{', '}'
        regexpPattern = "[\\{\\}]+";
        // split keeps the leading empty string left by the first '{' but drops trailing ones.
        // Empty pieces are skipped below.
        String[] tlabs = sretour.split(regexpPattern);
        sretour = "Les Tags :";
        for (int ii = 0; ii < tlabs.length; ii++) {
            String st = tlabs[ii];
            if (st.length() > 0) {
                // on 'découpe' st à '=' ou 0 (si pas de =)
                int ieq = st.indexOf('=');
                // * entre label et params
                String stK;
                if (ieq < 0) {
                    stK = st.trim();
                } else {
                    // The key is the label before '=', trimmed. "{@a=1}" and "{a=1}" both give the
                    // key "a".
                    stK = st.substring(0, ieq).trim();
                }
                // on supprime (eventuellement) le @ en tête du label
                stK = stK.replaceFirst("^@", "");
                // le motif complet, entre accolades échappées
                String splus = "\\{" + st + "\\}";
                // s'il existe deja on supprime & on  revient reecrit
                if (tbTagsCaneva_.containsKey(stK)) {
                    tbTagsCaneva_.remove(stK);
                }
                // A later tag with the same label overwrites the earlier one, so only one form per
                // label is kept. The value holds backslash-escaped braces, e.g. \{a=1\}, and the
                // returned list then reads "Les Tags :\na>>>\{a=1\}".
                tbTagsCaneva_.put(stK, splus);
                sretour = sretour + "\n" + stK + ">>>" + splus;
            }
        }
        return sretour;
    }

    /** refaireMarquage(.. )
     * on repertorie les marquages du txtAr
     * et on ajoute un @ devant chaque marquage dont le label
     * figure dans les marquages du substituant
     * @param txtAr_ le texte du caneva
     * @param tbTags_ les marquages du substituant
     * @return les marquages
     */
    static final String refaireMarquage(TextArea txtAr_,
            Hashtable<String, String> tbTags_) {
        String texte = txtAr_.getText();
        Hashtable<String, String> tbTagsCaneva = new Hashtable<>();
        String lesTags = repertorierMarquage(txtAr_, tbTagsCaneva);
        Object[] oKeys = tbTagsCaneva.keySet().toArray();
        for (int ii = 0; ii < oKeys.length; ii++) {
            String srub = (String) oKeys[ii];
            if (tbTags_.containsKey(srub)) { // le couple est retrouvé dans le dico de code Tag
                // The lookahead asks for '=' or '}' after optional spaces, so label "a" does not
                // hit "{ab}". A tag already written "{@a" does not match either, because '@'
                // follows the brace, so repeated calls add no second '@'.
                String stag = "\\{" + Pattern.quote(srub) + "(?=\\s*[=}])";  // a remplacer (le label entier)
                // quoteReplacement keeps '$' and '\' in the label literal. The escaped brace in
                // the replacement gives a plain '{'.
                texte = texte.replaceAll(stag, "\\{@" + Matcher.quoteReplacement(srub)); // remplacant
            }
        }
        txtAr_.setText(texte);
        return lesTags;
    }

    /** remplacerMarquage(..)
     * remplace chaque marquage du txtAr dont le label figure dans tbTags_
     * par la valeur associée
     * @param txtAr_ le texte du caneva
     * @param tbTags_ les marquages du substituant
     * @return le texte avec les marquages remplacés
     */
    static final String remplacerMarquage(TextArea txtAr_,
            Hashtable<String, String> tbTags_) {
        String texte = txtAr_.getText();
        Hashtable<String, String> tbTagsCaneva = new Hashtable<>();
        repertorierMarquage(txtAr_, tbTagsCaneva);
        Object[] oKeys = tbTagsCaneva.keySet().toArray();
        for (int ii = 0; ii < oKeys.length; ii++) {
            String srub = (String) oKeys[ii];
            if (tbTags_.containsKey(srub)) { // le couple est retrouvé dans le dico de code Tag
                // Two characters are stripped at each end of the stored motif. Example: \{a=1\}
                // gives "a=1", and every literal "{a=1}" becomes sval. The same label written with
                // other params is left untouched, and the TextArea itself is not changed.
                String stag = tbTagsCaneva.get(srub);  // a remplacer
                String sval = tbTags_.get(srub);
                // le motif sans ses accolades échappées, remplacé tel quel
                texte = texte.replace("{" + stag.substring(2, stag.length() - 2) + "}", sval); // remplaçant
            }
        }
        return texte;
    }

    /**  extraireParam
     *    repere la 1ere paire de paramètres 'légaux' dans la chaine str
     *    ne 'couple pas' 2 params si entre les deux il y a autre chose que des espaces
     *
     *  @param cd le caractere d'encadrement de début '('
     *  @param cf de fin ')'
     *  @param str la chaine
     *  @return null si aucune portion reconnue, la chaine vide mais != null
     *    quand rien ne suit cd, ou la bonne chaine sinon
     */
    public static final String extraireParam(char cd, char cf, String str) {
        // Only the first cd counts as the start.
        int iid0 = str.indexOf(cd);
        if (iid0 < 0) {
            // il n'y a définitivement pas de params
            return null;
        }
        iid0++;  // debut (potentiellement) de la chaine "(gggg)"
        // When cd is the last character nothing can follow it, so the result is the empty string,
        // not null.
        if (iid0 == str.length()) {
            return "";
        }

        int iid = iid0, iif;
        // on recherche le caractere fermant
        while (true) {
            iif = str.indexOf(cf, iid);
            // iif is never 0 here, because the search starts at 1 or later. A value of -1 means no
            // closer is left, and the loop ends with null.
            if (iif > 0) {
                // a-t-on une EVentuelle ouvrante entre iid et iif ?
                int ii1 = str.indexOf(cd, iid);
                // si oui, il faut tenter le prochain iif à partir de iif+1
                if (ii1 < 0 || ii1 > iif) {
                    // il n'y a pas d'ouvrante ou elle est apres le iif courant
                    // on va verifier que les caracteres entre iif et le prochain iif'
                    // (s'il existe) sont bien uniquement des espaces...
                    int dcf = (iif + 1 >= str.length()) ? -1 : str.indexOf(cf, iif + 1);
                    // Closers separated only by whitespace are merged into the result. Example:
                    // "f(a) )x" returns "a) ", ending at the second ')'. An empty gap, as in "))",
                    // also matches "\s*".
                    while (dcf > 0) {
                        String inter = str.substring(iif + 1, dcf);
                        if (inter.matches("\\s*")) {
                            // inter est ok, on peut repartir
                            iif = dcf;
                            dcf = (iif + 1 >= str.length()) ? -1 : str.indexOf(cf, iif + 1);
                        } else {
                            dcf = -1; // on fait que sortir sans rien faire
                        }
                    }
                    // on peut renvoyer les parametres
                    return (str.substring(iid0, iif));
                } else {
                    // An opener sits before this closer, so the closer belongs to it and the
                    // search moves past it. Example: "f(a(b)c)" skips the ')' at 5 and returns
                    // "a(b)c".
                    iid = iif + 1;
                }
            }
            // on continue tant que iif est positif et que iid reste dans la chaine
            if (iif > 0 && iid < str.length()) {
                continue;
            } else {
                break;
            }
        }
        return null;
    }
}
