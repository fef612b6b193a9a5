/*
 * SAX handler that pulls a license string out of an XML response. Character data is buffered until
 * each end tag. A successful element holding yes, in any case, turns on a flag. Only after that
 * can a license element set the result, and only when the handler was built with level 1.
 */
package selnolix;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseXmlHandler extends DefaultHandler {
    private int level;
    private StringBuffer buffer;
    private boolean successful;
    private String license;

    public LicenseXmlHandler(int level) {
        this.level = level;

        buffer = new StringBuffer();
        successful = false;
        license = null;
    }

    public String getLicense() {
        return license;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        buffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        String value = buffer.toString();

        // Clearing here means each element's value is the text read since the previous end tag.
        buffer.delete(0, buffer.length());

        if (localName.equals("successful")) {
            if (value.equalsIgnoreCase("yes"))
                successful = true;
            return;
        }

        // the license is only taken once the response reported success
        if (!successful)
            return;

        if (level == 1 && localName.equals("license")) {
            license = value;
            return;
        }

    }

    @Override
    public void startDocument() throws SAXException {

        // Reset at the start of each document so one handler can parse several responses.
        successful = false;
        license = null;

    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
    }
}
