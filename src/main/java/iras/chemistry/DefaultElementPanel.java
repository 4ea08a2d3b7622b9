/*
 * Table cell whose tooltip is simply the element name set on it.
 */
package iras.chemistry;

public class DefaultElementPanel extends ElementPanel
{
    protected String getTipText()
    {
        return ElementName;
    }

}
