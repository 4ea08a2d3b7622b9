/*
 * Makes DefaultElementPanel cells and returns entry z of ep, cast back to that type.
 */
package iras.chemistry;

public class DefaultTableOfElements extends TableOfElements
{

    @Override
    protected ElementPanel createPanel()
    {
        return new DefaultElementPanel();
    }

    @Override
    public DefaultElementPanel getPanel(int z)
    {
        return (DefaultElementPanel) ep[z];
    }

}
