/*
 * Fills a ChiantiLineData for one ion from three text resources, picked by file extension from a
 * directory derived from the element. Transition lines come from the .wgfa file, level energies
 * and weights from the .elvlc file, and collision fits from the .splups file. Each file is parsed
 * by fixed character columns, one record per line, and a line that fails to parse is skipped. The
 * level and collision passes only update transitions already added, matched by 0-based level
 * index, so a level or fit with no accepted transition is dropped.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.radiation.input.ChiantiAtomicLine;
import iras.astronomy.radiation.input.ChiantiLineData;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.units.SI;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChiantiImporter extends DataImporter {
    private static final long serialVersionUID = 1L;

    protected LineData getTemplateInput() { return new ChiantiLineData(); }

    /**
     * Builds the directory as name.name_N, with N the ionization plus one formatted without
     * fraction digits; e.g. element name "Fe" with ionization 1 gives
     * linedata.chianti.data.fe.fe_2. Slot 0 holds the .elvlc, slot 1 the .wgfa and slot 2 the
     * .splups resource. A slot stays null when no match is listed, and all three stay null when
     * the listing is null or empty.
     */
    private String[] getResources(LineData input) {
        String[] list = new String[3];
        DecimalFormat format = new DecimalFormat("#");
        Element s = input.getElement();
        String subDirName = getResourceDirectory() + "." + s.getElementName().toLowerCase() + "." + s.getElementName().toLowerCase() + "_"
                            + format.format(s.getIonization() + 1);
        ArrayList<String> resources = reader.getDirectoryListing(subDirName + ".*");
        if (resources == null || resources.size() <= 0) return list;

        for (int i = 0; i < resources.size(); i++) {
            try {
                String resource = resources.get(i);
                if (resource.endsWith(".elvlc")) list[0] = resource;
                else if (resource.endsWith(".wgfa")) list[1] = resource;
                else if (resource.endsWith(".splups")) list[2] = resource;
                // Stops once all three are found; until then a later resource with the same
                // extension replaces an earlier one.
                if (list[0] != null && list[1] != null && list[2] != null) break;
            } catch (Exception exc) {}
        }
        return list;
    }

    private void loadLevels(String resource, ChiantiLineData input) {
        if (resource == null) return;
        try {
            this.reader.open(resource);
            for (String buffer = this.reader.nextLine(); (buffer != null); buffer = this.reader.nextLine())
                parseLevels(buffer, input);
        } catch (Exception e) {}
        // Runs after the catch so the reader is closed even when opening or reading throws.
        reader.close();
    }

    private void loadTransitions(String resource, ChiantiLineData input, LineConstraints c) {
        if (resource == null) return;
        try {
            this.reader.open(resource);
            for (String buffer = this.reader.nextLine(); (buffer != null); buffer = this.reader.nextLine()) {
                ChiantiAtomicLine transition = parseTransitions(buffer, input);
                // Level energies and weights have not yet been read from the .elvlc file when the
                // constraints check the transition.
                if (transition != null && c.isValid(transition)) input.addTransition(transition);
            }
        } catch (Exception e) {}
        reader.close();
    }

    private void loadCollisions(String resource, ChiantiLineData input) {
        if (resource == null) return;
        try {
            this.reader.open(resource);
            for (String buffer = this.reader.nextLine(); (buffer != null); buffer = this.reader.nextLine())
                parseCollisions(buffer, input);
        } catch (Exception e) {}
        reader.close();
    }

    public boolean load(LineData input, LineConstraints c) {
        // Returns false only for input that is not ChiantiLineData; missing resources still give
        // true with no transitions.
        if (!(input instanceof ChiantiLineData)) return false;
        String[] resources = getResources(input);
        // transitions first, the level and collision data are attached to them
        loadTransitions(resources[1], (ChiantiLineData) input, c);
        loadLevels(resources[0], (ChiantiLineData) input);
        loadCollisions(resources[2], (ChiantiLineData) input);
        return true;
    }

    protected String getResourceDirectory() { return "linedata.chianti.data"; }

    public String getName() { return "Chianti"; }

    private ChiantiAtomicLine parseTransitions(String buffer, ChiantiLineData input) {
        if (buffer == null || buffer.isEmpty()) return null;
        try {
            ChiantiAtomicLine transition = new ChiantiAtomicLine();
            // Columns 0-5 and 5-10 hold the 1-based lower and upper level index, 10-25 the
            // wavelength and 40-55 A_ki, while 25-40 is read but unused. A line shorter than 55
            // characters throws and yields null.
            String i_level = buffer.substring(0, 5).trim();
            String k_level = buffer.substring(5, 10).trim();
            String wavelength = buffer.substring(10, 25).trim();
            buffer.substring(25, 40).trim();
            String A_ki = buffer.substring(40, 55).trim();
            
            // Converts to 0-based indices, e.g. fields "1" and "3" give i = 0 and k = 2.
            int i = Integer.valueOf(i_level) - 1;
            int k = Integer.valueOf(k_level) - 1;
            if (i < 0) return null;
            // The 1e-10 factor turns ångström into metres: 1215.67 becomes 1.21567e-7.
            double w = Double.valueOf(wavelength) * 1e-10;
            if (w <= 0.0) return null;
            transition.setW(w);
            transition.setAki(Double.valueOf(A_ki));
            transition.setI(i);
            transition.setK(k);
            return transition;
        } catch (Exception exc) { return null; }
    }

    private void parseLevels(String buffer, ChiantiLineData input) {
        if (buffer == null || buffer.isEmpty()) return;
        try {
            // The layout reads up to column 100, so a line shorter than 100 characters throws in
            // these substring calls and its level is ignored. Only the index, the weight at 37-40
            // and the energy at 40-55 are used.
            String index_l = buffer.substring(0, 3).trim();
            buffer.substring(3, 9).trim();
            buffer.substring(9, 24).trim();
            buffer.substring(24, 27).trim();
            buffer.substring(27, 30).trim();
            buffer.substring(30, 32).trim();
            buffer.substring(32, 37).trim();
            String statistical_weight = buffer.substring(37, 40).trim();
            String spectr_terms = buffer.substring(40, 55).trim();
            buffer.substring(55, 70).trim();
            buffer.substring(70, 85).trim();
            buffer.substring(85, 100).trim();
            int index = Integer.valueOf(index_l) - 1;
            if (index < 0) return;
            // Converts cm^-1 to joules: ×100 gives m^-1 and ×h·c gives energy; e.g. 1000 cm^-1
            // becomes 1e5·h·c.
            double E = Double.valueOf(spectr_terms) * 100 * (SI.h * SI.c);
            double gw = Integer.valueOf(statistical_weight);
            // Scans every stored transition and updates both ends, since one level can be the
            // lower level of some transitions and the upper level of others.
            for (int i = 0; i < input.numTransitions(); i++) {
                ChiantiAtomicLine transition = input.getTransition(i);
                if (transition.getI() == index) {
                    transition.getiLevel().setE(E);
                    transition.getiLevel().setG(gw);
                }
                if (transition.getK() == index) {
                    transition.getkLevel().setE(E);
                    transition.getkLevel().setG(gw);
                }
            }
        } catch (Exception exc) {}
        return;
    }

    private void parseCollisions(String buffer, ChiantiLineData input) {
        if (buffer == null || buffer.isEmpty()) return;
        try {
            String element = buffer.substring(0, 3).trim();
            buffer.substring(3, 6).trim();
            String lowerLevel = buffer.substring(6, 9).trim();
            String upperLevel = buffer.substring(9, 12).trim();
            String collisionType = buffer.substring(12, 15).trim();
            buffer.substring(15, 25).trim();
            buffer.substring(25, 35).trim();
            String C = buffer.substring(35, 45).trim();
            String param_1 = buffer.substring(45, 55).trim();
            String param_2 = buffer.substring(55, 65).trim();
            String param_3 = buffer.substring(65, 75).trim();
            String param_4 = buffer.substring(75, 85).trim();
            String param_5 = buffer.substring(85, 95).trim();
            
            // The first field is only checked for sign; a negative value ends handling of that
            // line.
            int index =  Integer.valueOf(element);
            if (index < 0) return;
            int i = Integer.valueOf(lowerLevel) - 1;
            int k = Integer.valueOf(upperLevel) - 1;
            ChiantiAtomicLine transition = input.getTransition(i, k);
            if (transition == null) return;
            // Fields are stored one by one, so a parse failure part way leaves type, C and earlier
            // spline values set. The spline array must hold at least five entries.
            transition.setType(Integer.valueOf(collisionType));
            transition.setC(Double.valueOf(C));
            transition.getSplines()[0] = Double.valueOf(param_1);
            transition.getSplines()[1] = Double.valueOf(param_2);
            transition.getSplines()[2] = Double.valueOf(param_3);
            transition.getSplines()[3] = Double.valueOf(param_4);
            transition.getSplines()[4] = Double.valueOf(param_5);
        } catch (Exception exc) {}
        return;
    }
}
