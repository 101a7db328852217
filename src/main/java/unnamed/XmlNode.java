/*
 * Stands in for jsoup's LeafNode (org.jsoup.nodes), whose outerHtmlHead is package-private there:
 * a node with a core name and real jsoup Attributes that writes its outer HTML through
 * outerHtmlHead with default output settings.
 */
package unnamed;

import org.jsoup.internal.QuietAppendable;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;

public abstract class XmlNode implements Cloneable {
    private final String coreName;
    private Attributes attributes = new Attributes();

    protected XmlNode(String coreName) {
        this.coreName = coreName;
    }

    public abstract String nodeName();

    public abstract void outerHtmlHead(QuietAppendable accum, Document.OutputSettings settings);

    public String coreName() {
        return coreName;
    }

    public Attributes attributes() {
        return attributes;
    }

    public String outerHtml() {
        StringBuilder builder = new StringBuilder();
        outerHtmlHead(QuietAppendable.wrap(builder), new Document.OutputSettings());
        return builder.toString();
    }

    public XmlNode shallowClone() {
        try {
            XmlNode copy = (XmlNode) super.clone();
            copy.attributes = attributes.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
