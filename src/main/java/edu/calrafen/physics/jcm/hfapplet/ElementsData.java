/*
 * Holds a fixed table of element data, one row per atomic number, and answers lookups by Z. The
 * three getters each read one column of the row at index Z-1. getGroundState turns the
 * configuration column into numeric rows, expanding any bracketed noble-gas core by a recursive
 * call on that core's own Z, and sorts the combined rows at the end.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Names, symbols, ground configurations and ground terms of the elements Z = 1 to 103.
 * A configuration in brackets stands for the ground state of that noble gas.
 */
public class ElementsData {

    // { symbol, name, ground configuration, ground term }, row Z-1
    static final String[][] elements = {
        {"H", "Hydrogen", "1s1", "2S"},
        {"He", "Helium", "1s2", "1S"},
        {"Li", "Lithium", "[He] 2s1", "2S"},
        {"Be", "Beryllium", "[He] 2s2", "1S"},
        {"B", "Boron", "[He] 2s2 2p1", "2P"},
        {"C", "Carbon", "[He] 2s2 2p2", "3P"},
        {"N", "Nitrogen", "[He] 2s2 2p3", "4S"},
        {"O", "Oxygen", "[He] 2s2 2p4", "3P"},
        {"F", "Fluorine", "[He] 2s2 2p5", "2P"},
        {"Ne", "Neon", "[He] 2s2 2p6", "1S"},
        {"Na", "Sodium", "[Ne] 3s1", "2S"},
        {"Mg", "Magnesium", "[Ne] 3s2", "1S"},
        {"Al", "Aluminum", "[Ne] 3s2 3p1", "2P"},
        {"Si", "Silicon", "[Ne] 3s2 3p2", "3P"},
        {"P", "Phosphorus", "[Ne] 3s2 3p3", "4S"},
        {"S", "Sulfur", "[Ne] 3s2 3p4", "3P"},
        {"Cl", "Chlorine", "[Ne] 3s2 3p5", "2P"},
        {"Ar", "Argon", "[Ne] 3s2 3p6", "1S"},
        {"K", "Potassium", "[Ar] 4s1", "2S"},
        {"Ca", "Calcium", "[Ar] 4s2", "1S"},
        {"Sc", "Scandium", "[Ar] 3d1 4s2", "2D"},
        {"Ti", "Titanium", "[Ar] 3d2 4s2", "3F"},
        {"V", "Vanadium", "[Ar] 3d3 4s2", "4F"},
        {"Cr", "Chromium", "[Ar] 3d5 4s1", "7S"},
        {"Mn", "Manganese", "[Ar] 3d5 4s2", "6S"},
        {"Fe", "Iron", "[Ar] 3d6 4s2", "5D"},
        {"Co", "Cobalt", "[Ar] 3d7 4s2", "4F"},
        {"Ni", "Nickel", "[Ar] 3d8 4s2", "3F"},
        {"Cu", "Copper", "[Ar] 3d10 4s1", "2S"},
        {"Zn", "Zinc", "[Ar] 3d10 4s2", "1S"},
        {"Ga", "Gallium", "[Ar] 3d10 4s2 4p1", "2P"},
        {"Ge", "Germanium", "[Ar] 3d10 4s2 4p2", "3P"},
        {"As", "Arsenic", "[Ar] 3d10 4s2 4p3", "4S"},
        {"Se", "Selenium", "[Ar] 3d10 4s2 4p4", "3P"},
        {"Br", "Bromine", "[Ar] 3d10 4s2 4p5", "2P"},
        {"Kr", "Krypton", "[Ar] 3d10 4s2 4p6", "1S"},
        {"Rb", "Rubidium", "[Kr] 5s1", "2S"},
        {"Sr", "Strontium", "[Kr] 5s2", "1S"},
        {"Y", "Yttrium", "[Kr] 4d1 5s2", "2D"},
        {"Zr", "Zirconium", "[Kr] 4d2 5s2", "3F"},
        {"Nb", "Niobium", "[Kr] 4d4 5s1", "6D"},
        {"Mo", "Molybdenum", "[Kr] 4d5 5s1", "7S"},
        {"Tc", "Technetium", "[Kr] 4d5 5s2", "6S"},
        {"Ru", "Ruthenium", "[Kr] 4d7 5s1", "5F"},
        {"Rh", "Rhodium", "[Kr] 4d8 5s1", "4F"},
        {"Pd", "Palladium", "[Kr] 4d10", "1S"},
        {"Ag", "Silver", "[Kr] 4d10 5s1", "2S"},
        {"Cd", "Cadmium", "[Kr] 4d10 5s2", "1S"},
        {"In", "Indium", "[Kr] 4d10 5s2 5p1", "2P"},
        {"Sn", "Tin", "[Kr] 4d10 5s2 5p2", "3P"},
        {"Sb", "Antimony", "[Kr] 4d10 5s2 5p3", "4S"},
        {"Te", "Tellurium", "[Kr] 4d10 5s2 5p4", "3P"},
        {"I", "Iodine", "[Kr] 4d10 5s2 5p5", "2P"},
        {"Xe", "Xenon", "[Kr] 4d10 5s2 5p6", "1S"},
        {"Cs", "Cesium", "[Xe] 6s1", "2S"},
        {"Ba", "Barium", "[Xe] 6s2", "1S"},
        {"La", "Lanthanum", "[Xe] 5d1 6s2", "2D"},
        {"Ce", "Cerium", "[Xe] 4f1 5d1 6s2", "1G"},
        {"Pr", "Praseodymium", "[Xe] 4f3 6s2", "4I"},
        {"Nd", "Neodymium", "[Xe] 4f4 6s2", "5I"},
        {"Pm", "Promethium", "[Xe] 4f5 6s2", "6H"},
        {"Sm", "Samarium", "[Xe] 4f6 6s2", "7F"},
        {"Eu", "Europium", "[Xe] 4f7 6s2", "8S"},
        {"Gd", "Gadolinium", "[Xe] 4f7 5d1 6s2", "9D"},
        {"Tb", "Terbium", "[Xe] 4f9 6s2", "6H"},
        {"Dy", "Dysprosium", "[Xe] 4f10 6s2", "5I"},
        {"Ho", "Holmium", "[Xe] 4f11 6s2", "4I"},
        {"Er", "Erbium", "[Xe] 4f12 6s2", "3H"},
        {"Tm", "Thulium", "[Xe] 4f13 6s2", "2F"},
        {"Yb", "Ytterbium", "[Xe] 4f14 6s2", "1S"},
        {"Lu", "Lutetium", "[Xe] 4f14 5d1 6s2", "2D"},
        {"Hf", "Hafnium", "[Xe] 4f14 5d2 6s2", "3F"},
        {"Ta", "Tantalum", "[Xe] 4f14 5d3 6s2", "4F"},
        {"W", "Tungsten", "[Xe] 4f14 5d4 6s2", "5D"},
        {"Re", "Rhenium", "[Xe] 4f14 5d5 6s2", "6S"},
        {"Os", "Osmium", "[Xe] 4f14 5d6 6s2", "5D"},
        {"Ir", "Iridium", "[Xe] 4f14 5d7 6s2", "4F"},
        {"Pt", "Platinum", "[Xe] 4f14 5d9 6s1", "3D"},
        {"Au", "Gold", "[Xe] 4f14 5d10 6s1", "2S"},
        {"Hg", "Mercury", "[Xe] 4f14 5d10 6s2", "1S"},
        {"Tl", "Thallium", "[Xe] 4f14 5d10 6s2 6p1", "2P"},
        {"Pb", "Lead", "[Xe] 4f14 5d10 6s2 6p2", "3P"},
        {"Bi", "Bismuth", "[Xe] 4f14 5d10 6s2 6p3", "4S"},
        {"Po", "Polonium", "[Xe] 4f14 5d10 6s2 6p4", "3P"},
        {"At", "Astatine", "[Xe] 4f14 5d10 6s2 6p5", "2P"},
        {"Rn", "Radon", "[Xe] 4f14 5d10 6s2 6p6", "1S"},
        {"Fr", "Francium", "[Rn] 7s1", "2S"},
        {"Ra", "Radium", "[Rn] 7s2", "1S"},
        {"Ac", "Actinium", "[Rn] 6d1 7s2", "2D"},
        {"Th", "Thorium", "[Rn] 6d2 7s2", "3F"},
        {"Pa", "Protactinium", "[Rn] 5f2 6d1 7s2", "4K"},
        {"U", "Uranium", "[Rn] 5f3 6d1 7s2", "5L"},
        {"Np", "Neptunium", "[Rn] 5f4 6d1 7s2", "6L"},
        {"Pu", "Plutonium", "[Rn] 5f6 7s2", "7F"},
        {"Am", "Americium", "[Rn] 5f7 7s2", "8S"},
        {"Cm", "Curium", "[Rn] 5f7 6d1 7s2", "9D"},
        {"Bk", "Berkelium", "[Rn] 5f9 7s2", "6H"},
        {"Cf", "Californium", "[Rn] 5f10 7s2", "5I"},
        {"Es", "Einsteinium", "[Rn] 5f11 7s2", "4I"},
        {"Fm", "Fermium", "[Rn] 5f12 7s2", "3H"},
        {"Md", "Mendelevium", "[Rn] 5f13 7s2", "2F"},
        {"No", "Nobelium", "[Rn] 5f14 7s2", "1S"},
        {"Lr", "Lawrencium", "[Rn] 5f14 7s2 7p1", "2P"}
    };

    /**
     * Z counts from 1, so row z-1 is read; a z below 1 or above elements.length throws
     * ArrayIndexOutOfBoundsException. The periodic-table buttons use this symbol as their label,
     * and getGroundState matches bracketed cores against it.
     */
    public static String getAbbreviation(int z) {
        return elements[z - 1][0];
    }

    /**
     * Same indexing as getAbbreviation; the name is the second column, e.g. getName(26) gives
     * "Iron".
     */
    public static String getName(int z) {
        return elements[z - 1][1];
    }

    /**
     * Reads the fourth column as a plain string, e.g. "5D" for Z = 26; the configuration column is
     * reached only through getGroundState.
     */
    public static String getTerm(int z) {
        return elements[z - 1][3];
    }

    /**
     * @return rows of {n, l, electrons}, sorted by n and then l
     */
    public static int[][] getGroundState(int z) {
        // Collects the rows of this configuration and of any expanded core, so that all of them
        // are sorted together.
        ArrayList<int[]> rows = new ArrayList<int[]>();
        // Tokens are split on single spaces, so iron's "[Ar] 3d6 4s2" yields "[Ar]", "3d6" and
        // "4s2".
        for (String s : elements[z - 1][2].split(" ")) {
            if (s.startsWith("[")) {
                // A core token is matched by scanning every Z for a symbol whose bracketed form
                // equals it. For "[Ar]" that is Z = 18, whose "[Ne] 3s2 3p6" recurses again down
                // to helium, which has no core, so the recursion ends. A bracketed symbol with no
                // match adds nothing and raises no error.
                for (int core = 1; core <= elements.length; core++)
                    if (s.equals("[" + getAbbreviation(core) + "]"))
                        rows.addAll(Arrays.asList(getGroundState(core)));
            } else {
                // The first two characters name the subshell ("3d" from "3d10"). This holds
                // because every n in the table is a single digit.
                ElectronSubshell subshell = new ElectronSubshell(s.substring(0, 2));
                // Each row holds the subshell's n and j fields, then the electron count parsed
                // from the rest of the token (10 for "3d10"). Rows from the core and from later
                // tokens are never merged.
                rows.add(new int[] { subshell.n, subshell.j, Integer.parseInt(s.substring(2)) });
            }
        }
        // Puts core and valence rows into one order. For cerium, "[Xe] 4f1 5d1 6s2", the 4f row
        // (first column 4) moves ahead of the core's 5s and 5p rows. List.sort is stable, so rows
        // with equal keys keep their order.
        rows.sort(Comparator.<int[]>comparingInt(r -> r[0]).thenComparingInt(r -> r[1]));
        // The empty prototype makes toArray allocate an int[][] of exactly rows.size(). Every call
        // builds new row arrays, so changing them never alters the table.
        return rows.toArray(new int[0][]);
    }
}
