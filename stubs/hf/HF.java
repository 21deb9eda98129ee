/*
 * Stand-in for the atomic Hartree-Fock program that HFServer starts as bin/HF for each connection.
 * No registry serves that program, so this replaces it with a screened-hydrogenic model that
 * computes every number from the input it is given. It reads the dialogue that HFIO writes on
 * standard input and answers on standard error only.
 *
 * The model:
 *  - Each orbital is a normalized hydrogenic P_nl(r) for the effective charge Z - sigma, on a
 *    logarithmic grid. The starting sigma comes from Slater's rules, or from the returned OUF data.
 *  - With strong orthogonality, orbitals of the same l are Schmidt-orthogonalized in order of n.
 *  - E = sum_a q_a I(a) + sum c_k F^k + sum d_k G^k, with I(a) = KE(a) - Z <1/r>. Pairs with a closed
 *    subshell take the average-of-configuration coefficients; the open subshells' term energy comes
 *    from Slater's diagonal sums over their determinants, which also count the term's occurrences.
 *  - Each iteration minimizes E with respect to each sigma in turn and moves sigma to
 *    (1-ACC) sigma_best + ACC sigma; converged when the largest |sigma_best - sigma| < 1e-6.
 *  - eps(a) = E(case) - E(case with one a electron fewer), orbitals frozen, the ion taken as the
 *    average of its configuration.
 *
 * The integrals (alpha is the fine-structure constant):
 *   R^k(ab,cd) = int int P_a(1) P_c(1) r<^k / r>^(k+1) P_b(2) P_d(2)
 *   F^k(a,b) = R^k(ab,ab)   G^k(a,b) = R^k(ab,ba)
 *   M^k(a,b) = (alpha^2/4) int int_{r1<r2} P_a(r1)^2 P_b(r2)^2 r1^k / r2^(k+3)
 *   N^k(a,b) = (alpha^2/4) int int_{r1<r2} P_a(r1)P_b(r1) P_a(r2)P_b(r2) r1^k / r2^(k+3)
 *   V^k(a,b) = (alpha^2/4) int int P_a(r1)^2 r<^(k-1) / r>^(k+2) P_b(r2) r2 P_b'(r2)
 *   zeta(a)  = (alpha^2/2) Z <r^-3>, 0 for s
 */
package hf;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the Hartree-Fock program's input dialogue with a screened-hydrogenic model rather than
 * solving the numerical Hartree-Fock equations, so each orbital can change only through its one
 * screening constant. run reads the case, seeds each sigma from slaterSigma, stops on
 * configurations that supported rejects or terms that termEnergy does not find exactly once, and
 * may take sigmas from the OUF lines. Each iteration calls minimize per orbital; energy rebuilds
 * orbitals and recomputes only integrals whose orbital versions changed. After convergence,
 * results prints plots, OUF data and energies, and commands answers integral requests until input
 * ends.
 */
public class HF {

    static final double ALPHA = 1 / 137.035999, CM_PER_HARTREE = 219474.63;
    static final String L_LETTERS = "spdfghik", TERM_LETTERS = "SPDFGHIKLM";
    static final int POWERS = 14;
    static final double STEP = 0.0125;

    final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    final PrintStream err = new PrintStream(new BufferedOutputStream(new FileOutputStream(FileDescriptor.err)), false);

    // the grid r_i = 1e-8 exp(i STEP) / Z up to 4000, and its powers r^p, p = -POWERS..POWERS
    double[] r;
    final double[][] power = new double[2 * POWERS + 1][];

    int z, multiplicity, totalL;
    final List<String> names = new ArrayList<String>();
    final List<Integer> n = new ArrayList<Integer>(), l = new ArrayList<Integer>();
    final List<Double> q = new ArrayList<Double>();
    final List<Boolean> open = new ArrayList<Boolean>();
    double[] sigma, rawSigma;
    double[][] raw, rawDerivative, p, dp;
    // version[a] changes whenever p[a] may have changed; integrals are cached with the versions they used
    int[] version;
    final Map<String, double[]> integrals = new HashMap<String, double[]>();
    boolean strong;
    Map<String, Double> caseEnergy;

    void grid() {
        double start = Math.log(1e-8 / z);
        int count = (int) ((Math.log(4000) - start) / STEP);
        r = new double[count];
        for (int i = 0; i < count; i++) r[i] = Math.exp(start + i * STEP);
        for (int k = -POWERS; k <= POWERS; k++) {
            power[k + POWERS] = new double[count];
            for (int i = 0; i < count; i++) power[k + POWERS][i] = Math.pow(r[i], k);
        }
    }

    public static void main(String[] args) throws IOException {
        new HF().run();
    }

    void print(String format, Object... values) {
        err.print(String.format(Locale.ROOT, format, values) + "\n");
    }

    void end() {
        err.print(" END\n");
        err.flush();
    }

    String read() throws IOException {
        String line = in.readLine();
        if (line == null) {
            err.flush();
            System.exit(0);
        }
        return line;
    }

    int index(String name) {
        return names.indexOf(name.trim());
    }

    void run() throws IOException {
        // case input
        String[] head = read().split(",");
        String term = head[1].trim();
        multiplicity = Integer.parseInt(term.substring(0, term.length() - 1));
        totalL = TERM_LETTERS.indexOf(term.charAt(term.length() - 1));
        z = Integer.parseInt(head[2].trim());
        grid();
        boolean reuse = read().trim().equals("Y");
        for (String closed : read().trim().split("\\s+"))
            if (!closed.isEmpty()) addOrbital(closed, -1);
        Matcher m = Pattern.compile("(\\d+[a-z])\\((\\d+)\\)").matcher(read());
        while (m.find()) addOrbital(m.group(1), Integer.parseInt(m.group(2)));
        read();
        read();
        double acc = Double.parseDouble(read().trim());

        int count = names.size();
        sigma = new double[count];
        for (int a = 0; a < count; a++) sigma[a] = slaterSigma(a);
        print(" Screened hydrogenic model of %s %s, Z = %d", head[0], term, z);
        print(" ORBITALS");
        print("  %d", count);
        for (String name : names) print("  %s", name);
        print(" INPUT DATA");
        print("  NL  SIGMA  METHOD  ACC  WF");
        for (int a = 0; a < count; a++) print("  %s  %.4f  3  %.4f  %d", names.get(a), sigma[a], acc, reuse ? -1 : 0);
        if (!supported()) {
            print(" UNSUPPORTED CONFIGURATION");
            end();
            return;
        }
        if (!termEnergy()) {
            print(" AMBIGUOUS TERM");
            end();
            return;
        }
        end();

        // run input
        if (reuse) {
            String line;
            while (!(line = read()).equals("ENDOUF")) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2 && index(fields[0]) >= 0) sigma[index(fields[0])] = Double.parseDouble(fields[1]);
            }
        }
        read();
        read();
        String[] control = read().trim().split("\\s+");
        int maxIterations = Integer.parseInt(control[0]);
        strong = Boolean.parseBoolean(control[1]);
        for (int i = 0; i < 4; i++) read();

        for (int a = 0; a < count; a++) {
            if (z - slaterSigma(a) <= 0) {
                print(" Effective nuclear charge zero for");
                print("  %s", names.get(a));
                end();
                return;
            }
        }

        raw = new double[count][];
        rawDerivative = new double[count][];
        rawSigma = new double[count];
        p = new double[count][];
        dp = new double[count][];
        version = new int[count];
        boolean converged = false;
        for (int iteration = 1; iteration <= maxIterations && !converged; iteration++) {
            print("ITERATION NUMBER  %d", iteration);
            double largest = 0;
            for (int a = 0; a < count; a++) {
                double best = minimize(a);
                largest = Math.max(largest, Math.abs(best - sigma[a]));
                print("  %s  sigma = %.8f  change = %.8f", names.get(a), best, best - sigma[a]);
                sigma[a] = (1 - acc) * best + acc * sigma[a];
            }
            print("  energy = %.8f", energy(caseEnergy));
            converged = largest < 1e-6;
        }
        if (!converged) {
            print(" SCF ITERATIONS HAVE CONVERGED TO THE ABOVE ACCURACY");
            print("  %d", maxIterations);
            end();
            return;
        }
        results();
        commands();
    }

    void addOrbital(String name, int electrons) {
        int lValue = L_LETTERS.indexOf(name.charAt(name.length() - 1));
        names.add(name);
        n.add(Integer.parseInt(name.substring(0, name.length() - 1)));
        l.add(lValue);
        q.add((double) (electrons < 0 ? 4 * lValue + 2 : electrons));
        open.add(electrons >= 0 && electrons < 4 * lValue + 2);
    }

    /** Slater's screening constant for one electron of orbital a. */
    double slaterSigma(int a) {
        double s = 0;
        int na = n.get(a), la = l.get(a);
        for (int b = 0; b < names.size(); b++) {
            double others = q.get(b) - (a == b ? 1 : 0);
            int nb = n.get(b), lb = l.get(b);
            boolean sameGroup = nb == na && (la < 2 ? lb < 2 : lb == la);
            if (sameGroup) s += others * (na == 1 ? 0.30 : 0.35);
            else if (la < 2) s += (nb == na - 1) ? 0.85 * others : (nb < na - 1) ? others : 0;
            else if (nb < na || (nb == na && lb < la)) s += others;
        }
        return s;
    }

    List<Integer> openOrbitals() {
        List<Integer> o = new ArrayList<Integer>();
        for (int a = 0; a < names.size(); a++) if (open.get(a)) o.add(a);
        return o;
    }

    /** The six classes of open subshells that the applet lists, or none. */
    boolean supported() {
        List<Integer> o = openOrbitals();
        if (o.size() == 0) return true;
        if (o.size() == 1) {
            int a = o.get(0), la = l.get(a);
            return (la >= 1 && la <= 3) || q.get(a) == 1 || q.get(a) == 4 * la + 1;
        }
        if (o.size() > 2) return false;
        for (int i = 0; i < 2; i++) {
            int a = o.get(i), b = o.get(1 - i), la = l.get(a), lb = l.get(b);
            boolean aSingle = q.get(a) == 1, bSingle = q.get(b) == 1;
            if (la == 0 && aSingle && (bSingle || (lb >= 1 && lb <= 3))) return true;
            if (la == 1 && bSingle) return true;
            if (la == 3 && aSingle && lb == 2 && bSingle) return true;
        }
        return false;
    }

    // ---- energy expressions: maps from "F k a b" or "G k a b" (a <= b) to coefficients ----

    static void add(Map<String, Double> e, char kind, int k, int a, int b, double c) {
        if (c == 0) return;
        if (a == b) kind = 'F';
        String key = kind + " " + k + " " + Math.min(a, b) + " " + Math.max(a, b);
        e.merge(key, c, Double::sum);
    }

    /** Average-of-configuration terms; pairs of two open subshells only when withOpenPairs is set. */
    Map<String, Double> average(double[] occupation, boolean withOpenPairs) {
        Map<String, Double> e = new LinkedHashMap<String, Double>();
        for (int a = 0; a < names.size(); a++) {
            for (int b = a; b < names.size(); b++) {
                if (!withOpenPairs && open.get(a) && open.get(b)) continue;
                int la = l.get(a), lb = l.get(b);
                if (a == b) {
                    double pairs = occupation[a] * (occupation[a] - 1) / 2;
                    add(e, 'F', 0, a, a, pairs);
                    for (int k = 2; k <= 2 * la; k += 2)
                        add(e, 'F', k, a, a, -pairs * (2 * la + 1) / (4 * la + 1) * Math.pow(threeJ(la, k, la, 0, 0, 0), 2));
                } else {
                    double pairs = occupation[a] * occupation[b];
                    add(e, 'F', 0, a, b, pairs);
                    for (int k = Math.abs(la - lb); k <= la + lb; k += 2)
                        add(e, 'G', k, a, b, -pairs / 2 * Math.pow(threeJ(la, k, lb, 0, 0, 0), 2));
                }
            }
        }
        return e;
    }

    double[] occupations() {
        double[] occupation = new double[names.size()];
        for (int a = 0; a < occupation.length; a++) occupation[a] = q.get(a);
        return occupation;
    }

    /**
     * Builds caseEnergy: average terms for pairs with a closed subshell, and the term energy of the
     * open subshells from Slater's diagonal sums. Returns whether the term occurs exactly once.
     */
    boolean termEnergy() {
        caseEnergy = average(occupations(), false);
        int[] counts = new int[1];
        determinants(openOrbitals(), 0, new ArrayList<int[]>(), counts);
        return counts[0] == 1;
    }

    /** Adds the determinants' diagonal sums to caseEnergy; each chosen spin-orbital is {orbital, m, 2 ms}. */
    void determinants(List<Integer> openOrbitals, int shell, List<int[]> chosen, int[] count) {
        if (shell == openOrbitals.size()) {
            int ml = 0, twiceMs = 0;
            for (int[] s : chosen) { ml += s[1]; twiceMs += s[2]; }
            int dl = ml - totalL, ds = twiceMs - (multiplicity - 1);
            if ((dl != 0 && dl != 1) || (ds != 0 && ds != 2)) return;
            int sign = (dl == ds / 2) ? 1 : -1;
            count[0] += sign;
            for (int i = 0; i < chosen.size(); i++) {
                for (int j = i + 1; j < chosen.size(); j++) {
                    int[] u = chosen.get(i), v = chosen.get(j);
                    int lu = l.get(u[0]), lv = l.get(v[0]);
                    for (int k = 0; k <= 2 * Math.min(lu, lv); k += 2)
                        add(caseEnergy, 'F', k, u[0], v[0], sign * gaunt(lu, u[1], lu, u[1], k) * gaunt(lv, v[1], lv, v[1], k));
                    if (u[2] == v[2])
                        for (int k = Math.abs(lu - lv); k <= lu + lv; k += 2)
                            add(caseEnergy, 'G', k, u[0], v[0], -sign * Math.pow(gaunt(lu, u[1], lv, v[1], k), 2));
                }
            }
            return;
        }
        int a = openOrbitals.get(shell), la = l.get(a), states = 2 * (2 * la + 1);
        for (int mask = 0; mask < (1 << states); mask++) {
            if (Integer.bitCount(mask) != q.get(a).intValue()) continue;
            List<int[]> next = new ArrayList<int[]>(chosen);
            for (int s = 0; s < states; s++)
                if ((mask & (1 << s)) != 0) next.add(new int[] { a, s / 2 - la, (s % 2 == 0) ? 1 : -1 });
            determinants(openOrbitals, shell + 1, next, count);
        }
    }

    /** c^k(l m, l' m') of Condon and Shortley. */
    static double gaunt(int l1, int m1, int l2, int m2, int k) {
        return ((m1 % 2 == 0) ? 1 : -1) * Math.sqrt((2 * l1 + 1) * (2 * l2 + 1))
               * threeJ(l1, k, l2, 0, 0, 0) * threeJ(l1, k, l2, -m1, m1 - m2, m2);
    }

    static double factorial(int x) {
        double f = 1;
        for (int i = 2; i <= x; i++) f *= i;
        return f;
    }

    /** Wigner 3j symbol for whole numbers, by Racah's formula. */
    static double threeJ(int j1, int j2, int j3, int m1, int m2, int m3) {
        if (m1 + m2 + m3 != 0 || j3 < Math.abs(j1 - j2) || j3 > j1 + j2
            || Math.abs(m1) > j1 || Math.abs(m2) > j2 || Math.abs(m3) > j3) return 0;
        double sum = 0;
        for (int t = 0; t <= j1 + j2 - j3; t++) {
            int[] args = { j3 - j2 + t + m1, j3 - j1 + t - m2, j1 + j2 - j3 - t, j1 - t - m1, j2 - t + m2 };
            boolean valid = true;
            for (int x : args) valid &= x >= 0;
            if (!valid) continue;
            double d = factorial(t);
            for (int x : args) d *= factorial(x);
            sum += ((t % 2 == 0) ? 1 : -1) / d;
        }
        double triangle = factorial(j1 + j2 - j3) * factorial(j1 - j2 + j3) * factorial(-j1 + j2 + j3) / factorial(j1 + j2 + j3 + 1);
        double norm = Math.sqrt(triangle * factorial(j1 + m1) * factorial(j1 - m1) * factorial(j2 + m2)
                                * factorial(j2 - m2) * factorial(j3 + m3) * factorial(j3 - m3));
        return (((j1 - j2 - m3) % 2 == 0) ? 1 : -1) * norm * sum;
    }

    // ---- orbitals and integrals on the grid ----

    /** Hydrogenic P_nl and dP/dr for charge zeta, normalized on the grid. */
    void hydrogenic(int a, double zeta) {
        int na = n.get(a), la = l.get(a), degree = na - la - 1, alpha = 2 * la + 1;
        double[] f = new double[r.length], df = new double[r.length];
        for (int i = 0; i < r.length; i++) {
            double x = 2 * zeta * r[i] / na;
            double lag = laguerre(degree, alpha, x), lagDerivative = (degree > 0) ? -laguerre(degree - 1, alpha + 1, x) : 0;
            double e = Math.exp(-x / 2) * Math.pow(x, la);
            f[i] = e * x * lag;
            df[i] = e * ((la + 1) * lag - x * lag / 2 + x * lagDerivative) * 2 * zeta / na;
        }
        double norm = Math.sqrt(integral(f, f, 0));
        for (int i = 0; i < r.length; i++) { f[i] /= norm; df[i] /= norm; }
        raw[a] = f;
        rawDerivative[a] = df;
        rawSigma[a] = sigma[a];
    }

    static double laguerre(int degree, int alpha, double x) {
        double previous = 1, current = 1 + alpha - x;
        if (degree == 0) return 1;
        for (int k = 1; k < degree; k++) {
            double next = ((2 * k + 1 + alpha - x) * current - (k + alpha) * previous) / (k + 1);
            previous = current;
            current = next;
        }
        return current;
    }

    /** The orbitals for the current sigma, Schmidt-orthogonalized in order of n when strong is set. */
    void orbitals() {
        int count = names.size();
        boolean[] changed = new boolean[count];
        for (int a = 0; a < count; a++) {
            if (raw[a] == null || rawSigma[a] != sigma[a]) {
                hydrogenic(a, z - sigma[a]);
                changed[a] = true;
            }
        }
        for (int principal = 1; principal <= 9; principal++) {
            for (int a = 0; a < count; a++) {
                if (n.get(a) != principal) continue;
                List<Integer> lower = new ArrayList<Integer>();
                for (int b = 0; b < count; b++)
                    if (strong && l.get(b).equals(l.get(a)) && n.get(b) < principal) {
                        lower.add(b);
                        changed[a] |= changed[b];
                    }
                if (!changed[a]) continue;
                version[a]++;
                p[a] = raw[a].clone();
                dp[a] = rawDerivative[a].clone();
                for (int b : lower) {
                    double overlap = integral(p[b], raw[a], 0);
                    for (int i = 0; i < r.length; i++) { p[a][i] -= overlap * p[b][i]; dp[a][i] -= overlap * dp[b][i]; }
                }
                double norm = Math.sqrt(integral(p[a], p[a], 0));
                for (int i = 0; i < r.length; i++) { p[a][i] /= norm; dp[a][i] /= norm; }
            }
        }
    }

    /** int f g r^k dr */
    double integral(double[] f, double[] g, int k) {
        double sum = 0;
        double[] rk = power[k + 1 + POWERS];
        for (int i = 0; i < r.length; i++) sum += f[i] * g[i] * rk[i];
        return sum * STEP;
    }

    static double[] product(double[] f, double[] g) {
        double[] h = new double[f.length];
        for (int i = 0; i < f.length; i++) h[i] = f[i] * g[i];
        return h;
    }

    /**
     * int rho1(r) [ r^-b int_0^r rho2(s) s^a ds + (outer ? r^a int_r^inf rho2(s) s^-b ds : 0) ] dr
     */
    double twoElectron(double[] rho1, double[] rho2, int a, int b, boolean outer) {
        int size = r.length;
        double[] ra1 = power[a + 1 + POWERS], rb1 = power[-b + 1 + POWERS], ra = power[a + POWERS], rb = power[-b + POWERS];
        double[] inner = new double[size];
        double sum = 0, result = 0;
        // each step of the running integrals uses three points: h/12 (5 f_i + 8 f_i-1 - f_i-2)
        for (int i = 2; i < size; i++) {
            sum += (5 * rho2[i] * ra1[i] + 8 * rho2[i - 1] * ra1[i - 1] - rho2[i - 2] * ra1[i - 2]) * STEP / 12;
            inner[i] = sum;
        }
        for (int i = 0; i < size; i++) result += rho1[i] * rb[i] * inner[i] * r[i];
        if (outer) {
            sum = 0;
            for (int i = size - 3; i >= 0; i--) {
                sum += (5 * rho2[i] * rb1[i] + 8 * rho2[i + 1] * rb1[i + 1] - rho2[i + 2] * rb1[i + 2]) * STEP / 12;
                result += rho1[i] * ra[i] * sum * r[i];
            }
        }
        return result * STEP;
    }

    double slaterIntegral(char kind, int k, int a, int b) {
        if (kind == 'F') return twoElectron(product(p[a], p[a]), product(p[b], p[b]), k, k + 1, true);
        double[] ab = product(p[a], p[b]);
        return twoElectron(ab, ab, k, k + 1, true);
    }

    double kinetic(int a) {
        int la = l.get(a);
        return (integral(dp[a], dp[a], 0) + la * (la + 1) * integral(p[a], p[a], -2)) / 2;
    }

    double oneElectron(int a) {
        return kinetic(a) - z * integral(p[a], p[a], -1);
    }

    /** The energy of expression e, plus the one-electron energies, for the current orbitals. */
    double energy(Map<String, Double> e) {
        return energy(e, occupations());
    }

    double energy(Map<String, Double> e, double[] occupation) {
        orbitals();
        double total = 0;
        for (int a = 0; a < names.size(); a++) total += occupation[a] * oneElectron(a);
        for (Map.Entry<String, Double> term : e.entrySet()) {
            String[] key = term.getKey().split(" ");
            int a = Integer.parseInt(key[2]), b = Integer.parseInt(key[3]);
            double[] cached = integrals.get(term.getKey());
            if (cached == null || cached[1] != version[a] || cached[2] != version[b]) {
                cached = new double[] { slaterIntegral(key[0].charAt(0), Integer.parseInt(key[1]), a, b), version[a], version[b] };
                integrals.put(term.getKey(), cached);
            }
            total += term.getValue() * cached[0];
        }
        return total;
    }

    double energyAt(int a, double s) {
        double kept = sigma[a];
        sigma[a] = s;
        double e = energy(caseEnergy);
        sigma[a] = kept;
        return e;
    }

    /** The sigma of orbital a that minimizes the energy, the others fixed (Newton steps). */
    double minimize(int a) {
        double s = sigma[a], d = 1e-4, low = -z, high = z - 0.1;
        for (int step = 0; step < 60; step++) {
            double e0 = energyAt(a, s), plus = energyAt(a, s + d), minus = energyAt(a, s - d);
            double curvature = plus - 2 * e0 + minus, move;
            if (curvature > 0) move = -d * (plus - minus) / (2 * curvature);
            else move = (plus < minus) ? 0.1 : -0.1;
            move = Math.max(-0.5, Math.min(0.5, move));
            double next = Math.max(low, Math.min(high, s + move));
            move = next - s;
            s = next;
            if (Math.abs(move) < 1e-10) break;
        }
        return s;
    }

    // ---- results and commands ----

    void results() {
        int count = names.size();
        double total = energy(caseEnergy);
        double[] epsilon = new double[count], one = new double[count], ke = new double[count];
        double kineticTotal = 0, oneTotal = 0;
        boolean bound = true;
        for (int a = 0; a < count; a++) {
            double[] ion = occupations();
            ion[a] -= 1;
            epsilon[a] = total - energy(average(ion, true), ion);
            bound &= epsilon[a] < 0;
        }
        for (int a = 0; a < count; a++) {
            ke[a] = kinetic(a);
            one[a] = oneElectron(a);
            kineticTotal += q.get(a) * ke[a];
            oneTotal += q.get(a) * one[a];
        }

        // plot data from near 0 out to where every function has died away
        int last = 0, first = 0;
        for (int a = 0; a < count; a++) {
            double largest = 0;
            for (double v : p[a]) largest = Math.max(largest, Math.abs(v));
            for (int i = 0; i < r.length; i++) if (Math.abs(p[a][i]) > 1e-3 * largest) last = Math.max(last, i);
        }
        while (r[first] < 1e-3 / z) first++;
        int stride = Math.max(1, (last - first) / 300);
        List<Integer> points = new ArrayList<Integer>();
        for (int i = first; i <= last; i += stride) points.add(i);
        print("BEGIN PLOT DATA");
        print("  %d  R", points.size());
        for (String name : names) print("  %s", name);
        for (int i : points) {
            StringBuilder row = new StringBuilder(String.format(Locale.ROOT, "  %.8f", r[i]));
            for (int a = 0; a < count; a++) row.append(String.format(Locale.ROOT, "  %.8f", p[a][i]));
            print("%s", row);
        }
        print(" BEGIN OUF DATA");
        for (int a = 0; a < count; a++) print("  %s  %.10f", names.get(a), sigma[a]);
        print(" END OUF DATA");
        if (!bound) {
            print(" END OF CASE");
            end();
            System.exit(0);
        }
        print("BEGIN ENERGY VALUES");
        for (int a = 0; a < count; a++)
            print("  %s  %.8f  %.8f  %.8f  %.6f  %.6f  %.1f", names.get(a), 2 * epsilon[a], one[a], ke[a], sigma[a], z - sigma[a], q.get(a));
        print("BEGIN POSITION EXPECTATIONS");
        for (int a = 0; a < count; a++)
            print("  %s  %.1f  %.8f  %.8f  %.8f  %.8f", names.get(a), q.get(a), (l.get(a) == 0) ? 0 : integral(p[a], p[a], -3),
                  integral(p[a], p[a], -1), integral(p[a], p[a], 1), integral(p[a], p[a], 2));
        print("TOTAL ENERGY (a.u.)");
        print(" -------------------");
        print("   %.8f  Total energy", total);
        print("   %.8f  One-electron energy", oneTotal);
        print("   %.8f  Two-electron energy", total - oneTotal);
        print("");
        print(" Virial theorem");
        print("   %.8f  Kinetic energy", kineticTotal);
        print("   %.8f  Potential energy", total - kineticTotal);
        print("   %.8f  Virial ratio", (total - kineticTotal) / kineticTotal);
        end();
    }

    void commands() throws IOException {
        while (true) {
            String command = read().trim(), input = read();
            if (command.equals("1")) {
                String[] fields = input.trim().split("\\s+");
                int a = index(fields[0]), k = Integer.parseInt(fields[1]);
                if (a < 0) { print("NOT FOUND IN ELECTRON LIST"); end(); continue; }
                print("VALUE OF");
                print("  <%s| r^%d |%s>", names.get(a), k, names.get(a));
                print("   %.10f  a.u.", integral(p[a], p[a], k));
            } else if (command.equals("2")) {
                char kind = input.trim().charAt(0);
                int k = Integer.parseInt(input.substring(input.indexOf(kind) + 1, input.indexOf('(')).trim());
                String[] pair = input.substring(input.indexOf('(') + 1, input.indexOf(')')).split(",");
                int a = index(pair[0]), b = index(pair[1]);
                if (a < 0 || b < 0) { print("NOT FOUND IN ELECTRON LIST"); end(); continue; }
                double v, relativistic = ALPHA * ALPHA / 4;
                if (kind == 'F' || kind == 'G') v = slaterIntegral(kind, k, a, b);
                else if (kind == 'M') v = relativistic * twoElectron(product(p[b], p[b]), product(p[a], p[a]), k, k + 3, false);
                else if (kind == 'N') v = relativistic * twoElectron(product(p[a], p[b]), product(p[a], p[b]), k, k + 3, false);
                else v = relativistic * twoElectron(product(product(p[b], r), dp[b]), product(p[a], p[a]), k - 1, k + 2, true);
                print("INTEGRAL");
                print("  %c%d(%s,%s)", kind, k, names.get(a), names.get(b));
                print("   %.10f  a.u.", v);
                print("   %.6f  cm-1", v * CM_PER_HARTREE);
            } else if (command.equals("4")) {
                int a = index(input);
                if (a < 0) { print("NOT FOUND IN ELECTRON LIST"); end(); continue; }
                double zeta = (l.get(a) == 0) ? 0 : ALPHA * ALPHA / 2 * z * integral(p[a], p[a], -3);
                print("SPIN-ORBIT PARAMETER FOR");
                print("  %s", names.get(a));
                print("   %.10f  a.u.", zeta);
                print("   %.6f  cm-1", zeta * CM_PER_HARTREE);
            }
            end();
        }
    }
}
