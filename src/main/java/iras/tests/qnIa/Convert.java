/*
 * Builds Snoopy-style files from per-band CSV light curves in one fixed directory. convert groups
 * files named "<name>_<band>.<ext>" into SN records, and add reads each file's rows into that
 * record's band lists. loadCoordinates then fills redshift and coordinates from a catalog CSV, and
 * each record with coordinates is written as a .snpy file in the same directory. snList is never
 * cleared, so a second convert call adds to the records of the first.
 */
package iras.tests.qnIa;

import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;
import iras.misc.NumberUtils;

import java.io.File;
import java.util.ArrayList;

public class Convert{


  private static final long serialVersionUID = 1L;

  private ArrayList<SN> snList = new ArrayList();



  public Convert(){

    initialize();

  }


  private void initialize(){


  }


  public void dispose(){


  }



  private void loadCoordinates(){

    // load coordinates and redshift
    String filename = "C:\\Users\\Observer\\Astronomy\\SnIa\\LC\\NearSN\\riess2004_sn_z_radeg_decdeg.csv";


    IrasFileReader reader = new IrasFileReader();

    try{

      reader.open(filename);



      while (true){

        // reads line

        String buffer = reader.nextLine();

        if (buffer == null) break;


        // Catalog rows are name, redshift, RA and DEC, stored without conversion; rows naming no
        // known record are skipped, and an exception on any row ends the whole read.
        String[] strings = buffer.split(","); // separate entries

        String name = strings[0];

        double z = NumberUtils.getDoubleValue(strings[1]);
        double ra = NumberUtils.getDoubleValue(strings[2]);
        double dec = NumberUtils.getDoubleValue(strings[3]);


        SN sn = get(name);

        if (sn == null) continue;

        sn.z = z;
        sn.ra = ra;
        sn.dec = dec;


      }


    }catch(Exception e){


      ErrorHandler.writeError(e);

    }


    reader.close();



  }





  public void convert(){



    // load all

    File dir = new File("C:\\Users\\Observer\\Astronomy\\SnIa\\LC\\NearSN");

    String[] filenames = dir.list();

    for (int i=0; i<filenames.length; i++){

      // A file name with no underscore is not a band file and is skipped.
      String[] strings = filenames[i].split("_");

      if (strings.length < 2) continue;

      String name = strings[0];

      // The band is the text between the first underscore and the first dot, so "SN1999a_B.csv"
      // gives name "SN1999a" and band "B".
      String band = strings[1].split("\\.")[0];

      SN sn = get(name);

      // The first file for a name creates its record, and later files add to it.
      if (sn == null){
        sn = new SN();
        sn.name = name;

        snList.add(sn);
      }

      String filename = dir + File.separator + filenames[i];

      add(sn, band, filename);

    }


    // load coordinates etc ..

    loadCoordinates();


    // write snoopy files


    for (int i=0; i<snList.size(); i++){

      SN sn = snList.get(i);

      // Coordinates default to 0 and are set only by a catalog match, so a record the catalog
      // never matched is not written.
      if ((sn.ra == 0) && (sn.dec == 0)) continue;

      IrasFileWriter writer = new IrasFileWriter();

      try{

        writer.open(dir + File.separator + sn.name + ".snpy");

        writer.writeLine(sn.name + " " + sn.z + " " + sn.ra + " " + sn.dec);

        // A filter line is written only for a non-empty band, and write prints nothing for an
        // empty list, so absent bands leave no trace.
        if (!sn.Ulist.isEmpty()) writer.writeLine("filter Us");
        write(writer, sn.Ulist);

        if (!sn.Blist.isEmpty()) writer.writeLine("filter Bs");
        write(writer, sn.Blist);

        if (!sn.Vlist.isEmpty()) writer.writeLine("filter Vs");
        write(writer, sn.Vlist);

        if (!sn.Rlist.isEmpty()) writer.writeLine("filter Rs");
        write(writer, sn.Rlist);

        if (!sn.Ilist.isEmpty()) writer.writeLine("filter Is");
        write(writer, sn.Ilist);

      }catch(Exception e){

        ErrorHandler.writeError(e);

      }

      writer.close();

    }





  }







  private void write(IrasFileWriter writer,  ArrayList<Observation> oList){

    try{

        for (int i=0; i<oList.size(); i++){

            Observation o = oList.get(i);

            // Every observation is printed as MJD, magnitude and error, with no validity filter.
            writer.writeLine("" + o.mjd + "  " + o.mag + "  " + o.magerr);

        }

    }catch(Exception e){
      ErrorHandler.writeError(e);
    }


  }








  private void add(SN sn, String band, String filename){

    IrasFileReader reader = new IrasFileReader();

    try{

      reader.open(filename);



      while (true){

        // reads line

        String buffer = reader.nextLine();

        if (buffer == null) break;

        // Rows are MJD, magnitude and error separated by commas; an exception stops this file's
        // remaining rows but keeps those already added.
        String[] strings = buffer.split(","); // separate entries

        double mjd = NumberUtils.getDoubleValue(strings[0]);

        double mag = NumberUtils.getDoubleValue(strings[1]);

        double err = NumberUtils.getDoubleValue(strings[2]);


        Observation o = new Observation(band, mjd, mag, err);

        sn.add(o);

      }


    }catch(Exception e){


      ErrorHandler.writeError(e);

    }


    reader.close();


  }





  private SN get(String name){

    for (int i=0; i<snList.size(); i++){

      // This is a linear search by exact name that returns the first match, or null.
      if (snList.get(i).name.equals(name)) return snList.get(i);

    }


    return null;
  }





  class SN{
    public String name;
    public double z;
    public double ra;
    public double dec;

    public ArrayList<Observation> Ulist = new ArrayList();
    public ArrayList<Observation> Blist = new ArrayList();
    public ArrayList<Observation> Vlist = new ArrayList();
    public ArrayList<Observation> Rlist = new ArrayList();
    public ArrayList<Observation> Ilist = new ArrayList();


    public void add(Observation o){
       if (o.band.equals("U")) Ulist.add(o);
       if (o.band.equals("B")) Blist.add(o);
       if (o.band.equals("V")) Vlist.add(o);
       if (o.band.equals("R")) Rlist.add(o);
       if (o.band.equals("I")) Ilist.add(o);
    }


    /**
     * Records compare equal when their names match; get compares names directly instead.
     */
    @Override
    public boolean equals(Object o){

      SN sn = (SN)o;

      if (sn.name.equals(name)) return true;

      return false;

    }


  }


  class Observation{

    public String band = "";
    public double mag = 0d;
    public double magerr = 0d;
    public double mjd = 0d;

    public Observation(String b, double mjd, double m, double err){

      this.mjd = mjd;
      band = b;
      mag = m;
      magerr = err;

    }

  }






}
