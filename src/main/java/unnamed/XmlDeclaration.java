/*
 * Writes a declaration-style node as <?name attrs?>, or as <!name attrs> when exclamation is set.
 * Each attribute goes out as a space and its key, with a quoted, entity-escaped value only when
 * that value is non-empty.
 */
package unnamed;

import java.util.Iterator;
import org.jsoup.internal.QuietAppendable;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

public final class XmlDeclaration extends XmlNode {

    public final boolean exclamation;

    public XmlDeclaration(String str, boolean exclamation) {
        super(str);
        this.exclamation = exclamation;
    }

    @Override
    public final void outerHtmlHead(final QuietAppendable serialBuilder, final Document.OutputSettings settings) {
        String s = "?";
        serialBuilder.append("<").append(this.exclamation ? "!" : "?").append(this.coreName());

        Iterator<Attribute> iterator = this.attributes().iterator();
        while (iterator.hasNext()) {
            Attribute attribute = iterator.next();
            String k = attribute.getKey();
            String v = attribute.getValue();
            // An attribute keyed "#declaration", the same string nodeName returns, is never
            // written.
            if (k.equals("#declaration")) {
                continue;
            }
            serialBuilder.append(' ');
            serialBuilder.append(k);
            // An empty value writes the bare key; a key version with value 1.0 writes
            // version="1.0".
            if (!v.isEmpty()) {
                serialBuilder.append("=\"");
                serialBuilder.append(Entities.escape(v, settings));
                serialBuilder.append('"');
            }
        }
        // The closing '?' belongs only to the ? form, so the ! form ends with just >.
        serialBuilder.append(this.exclamation ? "" : s).append(">");
    }

    @Override
    public final Object clone() {
        return (XmlDeclaration) super.shallowClone();
    }

    @Override
    public final XmlNode shallowClone() {
        return (XmlDeclaration) super.shallowClone();
    }

    @Override
    public final String toString() {
        return this.outerHtml();
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }
}
