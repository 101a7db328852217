/*
 * Writes a declaration-style node as <?name attrs?>, or as <!name attrs> when exclamation is set.
 * Each attribute goes out as a space and its key, with a quoted, entity-escaped value only when
 * that value is non-empty.
 */
package unnamed;

public final class XmlDeclaration extends XmlNode {

    public final boolean exclamation;

    public XmlDeclaration(String str, boolean exclamation) {
        super(str);
        this.exclamation = exclamation;
    }

    @Override
    public final void outerHtmlHead(final SerialExecutorBase serialBuilder, final OutputConfig settings) {
        String s = "?";
        serialBuilder.append("<").append(this.exclamation ? "!" : "?").append(this.coreName());

        AttrIterator iterator = new AttrIterator(this.attributes());
        while (iterator.hasNext()) {
            Attribute attribute = (Attribute) iterator.next();
            String k = attribute.key;
            String v = Attributes.escapeValue(attribute.value);
            // An attribute keyed "#declaration", the same string nodeName returns, is never
            // written.
            if (k.equals("#declaration")) {
                continue;
            }
            serialBuilder.appendChar(' ');
            serialBuilder.append(k);
            // An empty value writes the bare key; a key version with value 1.0 writes
            // version="1.0".
            if (!v.isEmpty()) {
                serialBuilder.append("=\"");
                Entities.escape(serialBuilder, v, settings, 2);
                serialBuilder.appendChar('"');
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
    public final NodeCopy shallowClone() {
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
