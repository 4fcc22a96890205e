package obsania.wallet;

public class ReadXML {
    // case-insensitive lookup of the text between <teg> and </teg>; returns def if absent or empty
    public String ReadXML(String teg, String source, String def){
        String txt = source.toUpperCase(); String s = teg.toUpperCase(); int pbeg = txt.indexOf("<"+s+">");
        if (pbeg > -1) { int pend = txt.indexOf("</"+s+">", pbeg);
            // s.length()+pbeg+2 is the first character after "<TEG>". When it equals pend the
            // content is empty and def is returned.
            if (pend > -1 && s.length()+pbeg+2-pend != 0) { def = source.substring(s.length()+pbeg+2, pend); }
        } return (def);
    }
}
