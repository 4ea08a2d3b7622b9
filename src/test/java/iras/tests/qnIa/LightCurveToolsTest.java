/*
 * Tests the light-curve tools on small files written into a JUnit temporary folder. CSP2Snoopy
 * turns a tab-separated photometry table into an SNooPy file, and LCGenerator reads band model and
 * data files and fit_params.out to build band, bolometric and nickel curves, chi-square data and
 * an assembled SNooPy file. SnPyGenerator and SALT2Generator export model tables whose parameters
 * are in their names and read distance moduli from them. Model magnitudes come from mag(), a
 * parabola peaking at day 20, so the expected values can be computed here.
 */
package iras.tests.qnIa;

import static org.junit.Assert.*;

import iras.chart.data.PointData;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LightCurveToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String... lines) throws Exception
    {
        // Writes one line per argument, replacing any existing file.
        PrintWriter w = new PrintWriter(f);
        for (String l : lines)
            w.println(l);
        w.close();
    }

    private static List<String> read(File f) throws Exception
    {
        return Files.readAllLines(f.toPath());
    }

    /** A parabola in magnitudes with its peak at day 20 */
    private static double mag(double peak, double t)
    {
        // At t = 0 or 40 the magnitude is 0.005 * 400 = 2 above the peak.
        return peak + 0.005 * (t - 20) * (t - 20);
    }

    @Test
    public void csp2SnoopyWritesTheSnpyFile() throws Exception
    {
        File table = tmp.newFile("SN2005el.txt");
        StringBuilder row1 = new StringBuilder("53646.1");
        StringBuilder row2 = new StringBuilder("53648.2");
        // Ten bands, u through K, each with a magnitude and an error column; row 1 has band i at
        // 14 + 0.1i, and row 2's u value is the 99.9 no-data mark.
        for (int i = 0; i < 10; i++) {
            row1.append("\t").append(14 + i * 0.1).append("\t0.02");
            // the first row has no u magnitude (99.9)
            row2.append("\t").append(i == 0 ? "99.9" : "" + (14.5 + i * 0.1)).append("\t0.03");
        }
        write(table, "Optical and NIR photometry for SN2005el", "", "z = 0.0149 RA = 05:11:48.72 DEC = -00:30:36.0", "",
                "MJD\tu\te_u\tB\te_B\tV\te_V\tg\te_g\tr\te_r\ti\te_i\tY\te_Y\tJ\te_J\tH\te_H\tK\te_K",
                row1.toString(), row2.toString());
        // The converter writes SN2005el.snpy beside the table.
        new CSP2Snoopy().convert(table.getAbsolutePath());
        List<String> out = read(new File(tmp.getRoot(), "SN2005el.snpy"));
        String[] head = out.get(0).split(" ");
        // RA 05:11:48.72 becomes (5 + 11/60 + 48.72/3600) * 15 = 77.953 degrees, and Dec
        // -00:30:36.0 becomes -(30/60 + 36/3600) = -0.51.
        assertEquals("SN2005el", head[0]);
        assertEquals(0.0149, Double.parseDouble(head[1]), 1e-12);
        assertEquals(77.953, Double.parseDouble(head[2]), 1e-9);
        assertEquals(-0.51, Double.parseDouble(head[3]), 1e-12);
        assertEquals("filter u", out.get(1));
        assertEquals("53646.1  14.0  0.02", out.get(2));
        assertEquals("filter B", out.get(3));
        // u keeps only row 1, so B's filter line is index 3 and its second row, 14.5 + 0.1 = 14.6,
        // is index 5.
        assertEquals("53648.2  14.6  0.03", out.get(5));
        assertEquals("filter K", out.get(out.size() - 3));
        // One header plus ten bands of a filter line and two rows, less the dropped u row.
        assertEquals(1 + 10 * 3 - 1, out.size());
    }

    @Test
    public void lcGeneratorBuildsBandBolometricAndNickelCurves() throws Exception
    {
        File dir = tmp.getRoot();
        String sn = "sn2005el";
        // Per the asserts, columns 1-3 give z, ra and dec for the header, and column 10 (counting
        // from 0) is the distance modulus 34.2.
        write(new File(dir, "fit_params.out"), "# name, z, ra, dec, ..., mu", sn + ",0.0149,77.95,-17.53,1,2,3,4,5,6,34.2");
        String[] bands = {"Us", "Bs", "Vs", "Rs", "Is"};
        double[] peaks = {-19.4, -19.3, -19.3, -19.2, -18.9};
        for (int b = 0; b < bands.length; b++) {
            ArrayList<String> model = new ArrayList<String>();
            for (int t = 0; t <= 60; t += 2)
                model.add(t + "," + mag(peaks[b] + 34.2, t));
            write(new File(dir, sn + "_lc_" + bands[b] + "_model.dat"), model.toArray(new String[0]));
        }
        write(new File(dir, sn + "_lc_Bs_data.dat"), "# t  mag  err", "10.0  15.45  0.05", "20.0  14.92  0.04");
        LCGenerator gen = new LCGenerator();
        assertEquals(Arrays.asList(sn), gen.getSNList(dir.getPath()));
        ArrayList<PointData> list = gen.getData(dir.getPath(), sn, 1, true, true, true, false, true, false, false, false, true, 20, 19, 1, 0);
        // B model and data in absolute magnitudes, the bolometric curve and the nickel curve
        assertEquals(4, list.size());
        // Point 10 is day 20, the peak, and comes out in absolute magnitude: -19.3.
        assertEquals(-19.3, list.get(0).getPoint(10).getY(), 1e-9);
        // The first data row, 15.45, minus the modulus 34.2.
        assertEquals(15.45 - 34.2, list.get(1).getPoint(0).getY(), 1e-9);
        PointData bolo = list.get(2);
        assertEquals("Bolometric", bolo.getParameters().getName());
        // at the peak: 1.15 times the band luminosities
        double lPeak = 0;
        double[] lSun = {iras.units.SI.LUSun, iras.units.SI.LBSun, iras.units.SI.LVSun, iras.units.SI.LRSun, iras.units.SI.LISun};
        double[] mSun = {5.61, 5.48, 4.83, 4.42, 4.08};
        // Each band's luminosity at peak is 10^((solar magnitude - peak)/2.5) times its solar
        // luminosity, and the bolometric maximum must be 1.15 times their sum, to within 0.1%.
        for (int b = 0; b < 5; b++)
            lPeak += Math.pow(10, (mSun[b] - peaks[b]) / 2.5) * lSun[b];
        double max = 0;
        for (int i = 0; i < bolo.size(); i++)
            max = Math.max(max, bolo.getPoint(i).getY());
        assertEquals(1.15 * lPeak, max, 1e-3 * lPeak);
        PointData ni = list.get(3);
        assertTrue(ni.size() > 10);
        for (int i = 0; i < ni.size(); i++)
            assertTrue(ni.getPoint(i).getX() >= 20 - 0.1 && ni.getPoint(i).getX() <= 60);
        gen.assemble(dir.getPath(), sn);
        List<String> out = read(new File(dir, sn + "_assembled.snpy"));
        assertEquals(sn + " 0.0149 77.95 -17.53", out.get(0));
        // One header plus five bands of a filter line and 31 model rows: 1 + 5 * 32.
        assertEquals(1 + 5 * 32, out.size());
        assertTrue(out.contains("filter Vs"));
        int v = out.indexOf("filter Vs");
        // At day 0 the V row holds mag(14.9, 0) = 16.9 and an error of that magnitude divided by
        // 1000.
        assertEquals("0.0  " + mag(-19.3 + 34.2, 0) + "  " + mag(-19.3 + 34.2, 0) / 1000, out.get(v + 1));
    }

    @Test
    public void lcGeneratorChi2SkipsABandWithDataButNoModel() throws Exception
    {
        File dir = tmp.getRoot();
        write(new File(dir, "fit_params.out"), "sn2005el,0.0149,77.95,-17.53,1,2,3,4,5,6,34.2");
        // Us has a model but no data and Bs has data but no model, so the first chi-square point
        // stays 0.
        write(new File(dir, "sn2005el_lc_Us_model.dat"), "10,15.5", "20,15.0");
        write(new File(dir, "sn2005el_lc_Bs_data.dat"), "10.0  15.45  0.05");
        assertEquals(0, new LCGenerator().getChi2Data(dir.getPath()).getPoint(0).getY(), 0);
    }

    private static File snpyModel(File dir, String name) throws Exception
    {
        ArrayList<String> rows = new ArrayList<String>();
        for (int t = 0; t <= 60; t++)
            rows.add(t + "\t" + mag(15.1, t) + "\t" + mag(15.0, t) + "\t" + mag(14.9, t) + "\t" + mag(-19.5, t));
        File f = new File(dir, name);
        write(f, rows.toArray(new String[0]));
        return f;
    }

    @Test
    public void snPyGeneratorExportsTheModel() throws Exception
    {
        String name = "QN-P=10-MWD=0.6-M56Ni=0.6-zetasd=1.5-Z=0.02-Av=0.dat";
        snpyModel(tmp.getRoot(), name);
        SnPyGenerator gen = new SnPyGenerator();
        gen.setDirectory(tmp.getRoot().getPath());
        // The nickel mass and period come from the values after "M56Ni=" and "P=" in the file
        // name.
        assertEquals(0.6, gen.getMNi(name), 0);
        assertEquals(10, gen.getPeriod(name), 0);
        assertEquals(15.0 + 19.5, gen.getModelDM(name), 1e-12);
        gen.export(name, -1);
        // The exported name has '=' replaced by '_' and the extension .snpy.
        List<String> out = read(new File(tmp.getRoot(), "QN-P_10-MWD_0.6-M56Ni_0.6-zetasd_1.5-Z_0.02-Av_0.snpy"));
        assertEquals("QN-P_10-MWD_0.6-M56Ni_0.6-zetasd_1.5-Z_0.02-Av_0.dat 0.02 268.7 18.3", out.get(0));
        // each band sampled every 2 days over the 60 model days
        assertEquals("filter Us", out.get(1));
        assertEquals("filter Bs", out.get(33));
        assertEquals("filter Vs", out.get(65));
        // One header plus three bands of a filter line and 31 rows at days 0, 2, ..., 60: 1 + 3 *
        // 32.
        assertEquals(97, out.size());
        String[] row = out.get(34 + 10).split("  ");
        assertEquals(20.0, Double.parseDouble(row[0]), 0);
        assertEquals(15.0, Double.parseDouble(row[1]), 1e-9);
        assertEquals(0.15, Double.parseDouble(row[2]), 1e-9);
        // the Hubble plot takes mu from column 10 of the fit parameters, as getMu does
        write(new File(tmp.getRoot(), "fit_params.out"), "QN-P_10-MWD_0.6-M56Ni_0.6-zetasd_1.5-Z_0.02-Av_0.dat,0.02,1,2,3,4,5,6,7,9,34.2");
        // The Hubble plot's y is log10 of the modulus 34.2 from column 10.
        assertEquals(Math.log10(34.2), gen.getHubblePlot(1, 2).getPoint(0).getY(), 1e-12);
    }

    @Test
    public void salt2GeneratorExportsBandsAndReadsTheFit() throws Exception
    {
        String name = "QN-P=25.5-MWD=0.6-M56Ni=0.3-zetasd=1.-Z=0.001.dat";
        ArrayList<String> rows = new ArrayList<String>();
        for (int t = 0; t <= 60; t++)
            rows.add(t + "\t" + mag(15.1, t) + "\t" + mag(15.0, t) + "\t" + mag(14.9, t) + "\t" + mag(-19.3, t) + "\t"
                    + mag(-19.4, t) + "\t" + mag(-19.5, t));
        write(new File(tmp.getRoot(), name), rows.toArray(new String[0]));
        SALT2Generator gen = new SALT2Generator();
        gen.setDirectory(tmp.getRoot().getPath());
        gen.export(name, -1);
        List<String> b = read(new File(tmp.getRoot(), "B-P_25.5-MWD_0.6.salt2"));
        assertEquals("@BAND B", b.get(5));
        // odd days 1..59 inside the model's 60 days
        assertEquals(7 + 30, b.size());
        String[] row = b.get(7 + 9).split("  ");
        assertEquals(19.0, Double.parseDouble(row[0]), 0);
        assertEquals(mag(15.0, 19), Double.parseDouble(row[1]), 1e-9);
        assertTrue(new File(tmp.getRoot(), "U-P_25.5-MWD_0.6.salt2").exists());
        assertTrue(read(new File(tmp.getRoot(), "B-P_25.5-MWD_0.6.salt2.lightfile")).contains("Redshift       0.015"));
        assertEquals(15.0 + 19.3, gen.getModelDM(name), 1e-12);
        // the SALT2 fit output gives the modulus: Bmax - (-19.318 - 0.12185 x1 + 2.46569 c)
        write(new File(tmp.getRoot(), "B-P_25.5-MWD_0.6.salt2.out"), "X1 1.0", "Color 0.1", "RestFrameMag_0_B 15.0",
                "RestFrameMag_0_V 14.9");
        // X1 1.0 and Color 0.1 give 15.0 - (-19.318 - 0.12185 + 0.246569) = 34.193281.
        assertEquals(15.0 - (-19.318 - 0.12185 + 0.246569), gen.getFitDM(name), 1e-9);
        // the Hubble plot takes z from column 1 and mu from column 10 of the fit parameters
        write(new File(tmp.getRoot(), "fit_params.out"), "QN-P_25.5-MWD_0.6-M56Ni_0.3-zetasd_1.-Z_0.001.dat,0.015,1,2,3,4,5,6,7,9,34.2");
        PointData hubble = gen.getHubblePlot(0, 1);
        // One model in fit_params.out gives one point: x is log10 of z = 0.015, y is log10 of
        // 34.2.
        assertEquals(1, hubble.size());
        assertEquals(Math.log10(0.015), hubble.getPoint(0).getX(), 1e-12);
        assertEquals(Math.log10(34.2), hubble.getPoint(0).getY(), 1e-12);
    }
}
