package iras.hdf;

/**
 * Settings passed along when voxels are read from an HDF file. HDFFile.getVoxels takes it but reads
 * every voxel the same way, so it holds nothing yet.
 */
public class HDFParameters
{
}
