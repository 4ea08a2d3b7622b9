/*
 * Converts one tab-separated light-curve table into a Snoopy-style file beside it. convert runs
 * process, which empties the ten band lists, reads name, redshift and coordinates from the header
 * into fields, and passes each data row to parse. writeSnoopy then writes a header line and,
 * through output and verify, a filter section for each band holding a valid observation. Writing
 * reads what process stored, so that order is required, and errors are reported through
 * ErrorHandler rather than thrown.
 */
package iras.tests.qnIa;

import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;
import iras.misc.NumberUtils;

import java.io.File;
import java.util.ArrayList;

public class CSP2Snoopy{

  private static final long serialVersionUID = 1L;

  private String name = "";
  private double ra = 0; //Coordinates
  private double dec = 0;
  private double z  = 0;
  private ArrayList<Observation> uObs = new ArrayList();
  private ArrayList<Observation> BObs = new ArrayList();
  private ArrayList<Observation> VObs = new ArrayList();
  private ArrayList<Observation> gObs = new ArrayList();
  private ArrayList<Observation> rObs = new ArrayList();
  private ArrayList<Observation> iObs = new ArrayList();
  private ArrayList<Observation> YObs = new ArrayList();
  private ArrayList<Observation> JObs = new ArrayList();
  private ArrayList<Observation> HObs = new ArrayList();
  private ArrayList<Observation> KObs = new ArrayList();


  public CSP2Snoopy(){
    initialize();
  }


  private void initialize(){


  }


  public void dispose(){


  }



  public void convert(String filename){

    process(filename);

    // create snoopy file in same directory
    File file = new File(filename);
    String dir = file.getParent();
    // The output name is the one process read; clear does not reset it, so a header that fails to
    // parse leaves the earlier value.
    String sFilename = dir + File.separator + name + ".snpy";
    writeSnoopy(sFilename);

  }



  private void writeSnoopy(String filename){

    IrasFileWriter writer = new IrasFileWriter();

    try{

      writer.open(filename);

      // Name, redshift, RA and DEC are separated by single spaces, with the coordinates in decimal
      // degrees.
      writer.writeLine(name + " " + z + " " + ra + " " + dec);

      output(uObs, writer);

      output(BObs, writer);

      output(VObs, writer);

      output(gObs, writer);

      output(rObs, writer);

      output(iObs, writer);

      output(YObs, writer);

      output(JObs, writer);

      output(HObs, writer);

      output(KObs, writer);

    }catch(Exception e){

      ErrorHandler.writeError(e);

    }finally{

      writer.close();

    }

  }



  private void output(ArrayList<Observation> list, IrasFileWriter writer){

    // A band whose list is empty or holds only invalid observations writes no filter line.
    if (!verify(list)) return;

    try{
      // The label comes from the first element; parse gives each list one constant band, so it
      // matches every row.
      writer.writeLine("filter " + list.get(0).band);

      for (int i=0; i<list.size(); i++){
        Observation o = list.get(i);
        // Invalid rows are dropped, and valid ones print MJD, magnitude and error.
        if (!o.isValid()) continue;
        writer.writeLine(o.mjd + "  " + o.mag + "  " + o.err);
      }

    }catch(Exception e){
      ErrorHandler.writeError(e);
    }

  }



  private boolean verify(ArrayList<Observation> list){

    if (list.size() <= 0) return false;

    boolean state = false;

    for (int i=0; i<list.size(); i++){
      if (list.get(i).isValid()){
        state = true;
        break;
      }

    }

    return state;
  }



  private void process(String filename){

    clear();

    IrasFileReader reader = new IrasFileReader();

    try{

      reader.open(filename);

      String buffer = reader.nextLine(); // header
      // The text after the first "for" becomes the name, so "Photometry for SN2005x" gives
      // "SN2005x"; a header without "for" throws, which ends the whole read.
      String[] strings = buffer.split("for");
      name = strings[1];
      name = name.trim();


      // This fixed line order is assumed: header, blank line, coordinates, blank line, column
      // header, then data.
      reader.nextLine(); //empty

      buffer = reader.nextLine(); // coordinates
      buffer = buffer.replaceAll("RA", "");
      buffer = buffer.replaceAll("DEC", "");

      // With the labels removed, pieces one to three are redshift, RA and DEC, so "z = 0.01 RA =
      // 01:02:03 DEC = -04:05:06" yields 0.01, "01:02:03" and "-04:05:06", each with surrounding
      // spaces.
      strings = buffer.split("=");

      z = NumberUtils.getDoubleValue(strings[1]);
      String raString = strings[2];
      String decString = strings[3];

      // coordinates
      ra = convertRA(raString);
      dec = convertDEC(decString);


      reader.nextLine(); // empty line
      reader.nextLine(); //header


      while (true){

        buffer = reader.nextLine();

        // parse catches its own errors, so one bad row does not stop reading.
        if (buffer == null) break;

        parse(buffer);

      }

    }catch(Exception e){
      ErrorHandler.writeError(e);
    }finally{
      reader.close();
    }


  }




  private void parse(String buffer){

    try{

      // The columns are MJD, then a magnitude and error pair for u, B, V, g, r, i, Y, J, H and K,
      // 21 in all; arguments evaluate left to right, so magnitude is read before error.
      String[] strings = buffer.split("\t");

      int index = 0;

      double mjd = NumberUtils.getDoubleValue(strings[index++]);

      // If the row is short, the exception stops it part-way, so bands before the missing column
      // gain an entry and later bands do not.
      uObs.add( new Observation("u", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      BObs.add( new Observation("B", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      VObs.add( new Observation("V", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      gObs.add( new Observation("g", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      rObs.add( new Observation("r", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      iObs.add( new Observation("i", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      YObs.add( new Observation("Y", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      JObs.add( new Observation("J", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      HObs.add( new Observation("H", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));
      KObs.add( new Observation("K", mjd, NumberUtils.getDoubleValue(strings[index++]), NumberUtils.getDoubleValue(strings[index++])));


    }catch(Exception e){
      ErrorHandler.writeError(e);
    }

  }




  private void clear(){

    uObs.clear();
    BObs.clear();
    VObs.clear();
    gObs.clear();
    rObs.clear();
    iObs.clear();
    YObs.clear();
    JObs.clear();
    HObs.clear();
    KObs.clear();

  }



  private double convertRA(String raString){

    try{

      String[] strings = raString.split(":");

      double h = NumberUtils.getDoubleValue(strings[0]);
      double m = NumberUtils.getDoubleValue(strings[1]);
      double s = NumberUtils.getDoubleValue(strings[2]);

      // Hours, minutes and seconds become decimal hours, then 15 degrees per hour, so 01:30:00
      // gives 1.5 h and 22.5 degrees.
      h = h + m/60d + s/3600d;

      double deg = h * 15;

      return deg;

    }catch(Exception e){
      // Any parse failure is reported, and the coordinate becomes 0.
      ErrorHandler.writeError(e);
      return 0;
    }

  }



  private double convertDEC(String decString){

    try{

      String[] strings = decString.split(":");

      double d = NumberUtils.getDoubleValue(strings[0]);
      double m = NumberUtils.getDoubleValue(strings[1]);
      double s = NumberUtils.getDoubleValue(strings[2]);

      // The minutes and seconds take the sign of the degrees, so -10:30:00 gives -10.5 (and
      // -00:30:00 gives -0.5).
      if (strings[0].trim().startsWith("-")) d = d - m/60d - s/3600d;
      else d = d + m/60d + s/3600d;

      return d;


    }catch(Exception e){
      ErrorHandler.writeError(e);
      return 0;
    }

  }














  class Observation{

    public String band = "";
    public double mag = 0d;
    public double err = 0d;
    public double mjd = 0d;

    public Observation(String band, double mjd, double mag, double err){

      this.band = band;
      this.mjd = mjd;
      this.mag = mag;
      this.err = err;

    }


    /**
     * Only a magnitude exactly equal to 99.9 is rejected; a value merely close to it counts as
     * valid.
     */
    public boolean isValid(){

      if (mag == 99.9) return false;

      return true;

    }

  }




}
