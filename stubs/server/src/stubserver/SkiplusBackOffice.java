/*
 * REPLACEMENT SERVER (stubs/server, not part of the app): the Ski+ back office's answers. Reads
 * the catalogue (stations, badges, partners, challenges, weather) and the skiers with their
 * routes from data/skiplus, and keeps what the app sends while it runs: new accounts, uploaded
 * routes and the badges they earn. Rankings and profiles are computed from the stored routes.
 */
package stubserver;

import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class SkiplusBackOffice {

    private static final DateTimeFormatter JOUR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The ranking value of each type: 0 points, 1 dénivelé, 2 day dénivelé, 3 speed, 4 descents, 5 distance. */
    private static final String[] VALEURS = {"nbPoints", "deniveleTotal", "deniveleJour", "vitesseMax", "nbDescente", "distance"};

    private final Map<String, Object> version;
    private final List<Map<String, Object>> badges;
    private final List<Map<String, Object>> stations;
    private final List<Map<String, Object>> partenaires;
    private final List<Map<String, Object>> challenges;
    private final Map<String, Object> meteo;
    private final List<Map<String, Object>> skieurs;

    SkiplusBackOffice(Path data) {
        version = (Map<String, Object>) load(data, "version.json");
        badges = (List<Map<String, Object>>) load(data, "badges.json");
        stations = (List<Map<String, Object>>) load(data, "stations.json");
        partenaires = (List<Map<String, Object>>) load(data, "partenaires.json");
        challenges = (List<Map<String, Object>>) load(data, "challenges.json");
        meteo = (Map<String, Object>) load(data, "meteo.json");
        skieurs = (List<Map<String, Object>>) load(data, "skieurs.json");
    }

    private static Object load(Path data, String name) {
        return Json.parse(ReplacementServer.read(data.resolve(name)));
    }

    /** The reply to a request, or null for an unknown path. */
    synchronized Object answer(String path, Map<String, String> p, String base) {
        switch (path) {
            case "version":
                return version;
            case "badges":
                return reply(0, "listeBadges", badges);
            case "badgesObtenus": {
                Map<String, Object> skieur = skieur(p.get("idSkieur"));
                return skieur == null ? code(2) : reply(0, "listeBadgesObtenus", badgesDe(skieur));
            }
            case "stations": {
                List<Object> liste = new ArrayList<>();
                for (Map<String, Object> station : stations) {
                    Map<String, Object> s = new LinkedHashMap<>(station);
                    s.put("logoStation", base + "images/station/" + station.get("id") + ".png");
                    liste.add(s);
                }
                return reply(0, "listeStations", liste);
            }
            case "partenaires":
                return reply(0, "listePartenaires", partenaires);
            case "challenges":
                return challenges(num(p.get("type")), p.get("idStation"));
            case "statSkieur": {
                Map<String, Object> skieur = skieur(p.get("idSkieur"));
                if (skieur == null) {
                    return code(2);
                }
                List<Object> liste = new ArrayList<>();
                for (Map<String, Object> route : (List<Map<String, Object>>) skieur.get("parcours")) {
                    Map<String, Object> r = new LinkedHashMap<>(route);
                    List<Object> badgesRoute = new ArrayList<>();
                    for (Object id : (List<Object>) route.get("listeBadges")) {
                        badgesRoute.add(badge(id));
                    }
                    r.put("listeBadges", badgesRoute);
                    liste.add(r);
                }
                return reply(0, "listeParcours", liste);
            }
            case "stat":
                return stat(p.get("idSkieur"), (Map<String, Object>) Json.parse(p.get("parcours")));
            case "classement":
                return classement(num(p.get("type")), p.get("date"), num(p.get("zone")), p.get("idSkieur"), p.get("listeAmis"), base);
            case "profil":
                return profil(skieur(p.get("idSkieur")));
            case "login":
                return login(p.get("mail"), p.get("mdp"));
            case "loginFacebook":
                return infos(skieurPar("idFacebook", p.get("idFacebook")));
            case "creerSkieur":
                return creer(p.get("prenom"), p.get("nom"), p.get("mail"), p.get("mdp"), "");
            case "creerSkieurFacebook":
                return creer(p.get("prenom"), p.get("nom"), "", "", p.get("idFacebook"));
            case "meteo": {
                Map<String, Object> reply = new LinkedHashMap<>(meteo);
                reply.put("codeRetour", 0);
                return reply;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> code(Object code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("codeRetour", code);
        return reply;
    }

    private Map<String, Object> reply(int code, String liste, List<?> elements) {
        Map<String, Object> reply = code(code);
        reply.put("numVersion", version.get("id"));
        reply.put("nb" + liste.substring(5), elements.size());
        reply.put(liste, elements);
        return reply;
    }

    private static int num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null || value.toString().isEmpty() ? 0 : (int) Double.parseDouble(value.toString());
    }

    private static double dbl(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private Map<String, Object> skieur(String id) {
        return skieurPar("id", id);
    }

    private Map<String, Object> skieurPar(String champ, String valeur) {
        for (Map<String, Object> skieur : skieurs) {
            if (valeur != null && !valeur.isEmpty() && valeur.equals(String.valueOf(skieur.get(champ)))) {
                return skieur;
            }
        }
        return null;
    }

    private Map<String, Object> badge(Object id) {
        for (Map<String, Object> badge : badges) {
            if (num(badge.get("id")) == num(id)) {
                return badge;
            }
        }
        return null;
    }

    private List<Object> badgesDe(Map<String, Object> skieur) {
        List<Object> liste = new ArrayList<>();
        for (Object id : (List<Object>) skieur.get("badges")) {
            liste.add(badge(id));
        }
        return liste;
    }

    private Object challenges(int type, String idStation) {
        List<Object> liste = new ArrayList<>();
        for (Map<String, Object> challenge : challenges) {
            boolean station = num(challenge.get("idStation")) != 0;
            boolean partenaire = num(challenge.get("idPartenaire")) != 0;
            if ((type == 0 && !station && !partenaire)
                    || (type == 1 && station && String.valueOf(num(challenge.get("idStation"))).equals(idStation))
                    || (type == 2 && partenaire)) {
                Map<String, Object> c = new LinkedHashMap<>(challenge);
                List<Object> badgesChallenge = new ArrayList<>();
                for (Object id : (List<Object>) c.remove("badges")) {
                    badgesChallenge.add(badge(id));
                }
                c.put("listeBadges", badgesChallenge);
                liste.add(c);
            }
        }
        return reply(0, "listeChallenges", liste);
    }

    private Object login(String mail, String mdp) {
        Map<String, Object> skieur = skieurPar("mail", mail);
        if (skieur == null) {
            return code(2);
        }
        return String.valueOf(skieur.get("mdp")).equals(mdp) ? infos(skieur) : code(3);
    }

    private Object infos(Map<String, Object> skieur) {
        if (skieur == null) {
            return code(2);
        }
        Map<String, Object> reply = code(0);
        for (String champ : new String[] {"id", "prenom", "nom", "idFacebook"}) {
            reply.put(champ, skieur.get(champ));
        }
        return reply;
    }

    private Object creer(String prenom, String nom, String mail, String mdp, String idFacebook) {
        if (!mail.isEmpty() && skieurPar("mail", mail) != null || !idFacebook.isEmpty() && skieurPar("idFacebook", idFacebook) != null) {
            return code(4);
        }
        int id = 1;
        for (Map<String, Object> s : skieurs) {
            id = Math.max(id, num(s.get("id")) + 1);
        }
        Map<String, Object> skieur = new LinkedHashMap<>();
        skieur.put("id", id);
        skieur.put("prenom", prenom);
        skieur.put("nom", nom);
        skieur.put("mail", mail);
        skieur.put("mdp", mdp);
        skieur.put("idFacebook", idFacebook.isEmpty() ? 0 : Long.parseLong(idFacebook));
        skieur.put("prive", false);
        skieur.put("pratique", 0);
        skieur.put("badges", new ArrayList<>());
        skieur.put("parcours", new ArrayList<>());
        skieurs.add(skieur);
        Map<String, Object> reply = code(0);
        reply.put("id", id);
        return reply;
    }

    /** Stores the route (in place of the one with the same start) and awards the badges it earns. */
    private Object stat(String idSkieur, Map<String, Object> parcours) {
        Map<String, Object> skieur = skieur(idSkieur);
        if (skieur == null) {
            return code("2");
        }
        List<Map<String, Object>> routes = (List<Map<String, Object>>) skieur.get("parcours");
        routes.removeIf(r -> String.valueOf(r.get("dateDebut")).equals(parcours.get("dateDebut")));
        routes.add(parcours);
        List<Object> possedes = (List<Object>) skieur.get("badges");
        List<Object> gagnes = new ArrayList<>();
        for (Map<String, Object> badge : badges) {
            boolean deLaStation = num(badge.get("idStation")) == 0 || num(badge.get("idStation")) == num(parcours.get("idStation"));
            if (deLaStation && !possedes.contains(badge.get("id"))
                    && performance(num(badge.get("idPerformance")), parcours, routes) >= dbl(badge.get("seuil"))) {
                possedes.add(badge.get("id"));
                gagnes.add(badge.get("id"));
            }
        }
        List<Object> badgesRoute = new ArrayList<>();
        Object envoyes = parcours.get("listeBadges");
        for (Object badge : envoyes instanceof List ? (List<Object>) envoyes : new ArrayList<>()) {
            badgesRoute.add(badge instanceof Map ? ((Map<String, Object>) badge).get("id") : badge);
        }
        badgesRoute.addAll(gagnes);
        double points = 0;
        for (Object id : badgesRoute) {
            points += dbl(badge(id).get("point"));
        }
        parcours.put("listeBadges", badgesRoute);
        parcours.put("pointMyski", points);
        Map<String, Object> reply = code("0");
        StringBuilder ids = new StringBuilder();
        for (Object id : gagnes) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        reply.put("listeBadges", ids.toString());
        return reply;
    }

    /**
     * A performance's value: 1 the route's dénivelé (m), 2 the season's dénivelé, 3 the season's
     * ski days, 4 the route's distance (km), 5 the season's descents, 6 the route's highest
     * altitude (m), 8 days since the first ski day, 9 the season's distance (km).
     */
    private static double performance(int idPerformance, Map<String, Object> parcours, List<Map<String, Object>> routes) {
        LocalDate debutSaison = debutSaison(LocalDate.now());
        double somme = 0;
        LocalDate premier = jour(parcours);
        Set<LocalDate> jours = new HashSet<>();
        for (Map<String, Object> route : routes) {
            LocalDate jour = jour(route);
            if (jour.isBefore(premier)) {
                premier = jour;
            }
            if (!jour.isBefore(debutSaison)) {
                jours.add(jour);
                somme += dbl(route.get(idPerformance == 2 ? "denivele" : idPerformance == 5 ? "nbDescentes" : "distance"));
            }
        }
        switch (idPerformance) {
            case 1: return dbl(parcours.get("denivele"));
            case 3: return jours.size();
            case 4: return dbl(parcours.get("distance"));
            case 6: return dbl(parcours.get("altitudeMax"));
            case 8: return LocalDate.now().toEpochDay() - premier.toEpochDay();
            default: return somme;
        }
    }

    private static LocalDate jour(Map<String, Object> route) {
        return LocalDate.parse(String.valueOf(route.get("dateDebut")).substring(0, 10), JOUR);
    }

    private static LocalDate debutSaison(LocalDate jour) {
        LocalDate novembre = LocalDate.of(jour.getYear(), 11, 1);
        return jour.isBefore(novembre) ? novembre.minusYears(1) : novembre;
    }

    private static boolean dansLaPeriode(LocalDate jour, String date) {
        LocalDate today = LocalDate.now();
        switch (date == null ? "toutletemps" : date) {
            case "aujourdhui": return jour.equals(today);
            case "hier": return jour.equals(today.minusDays(1));
            case "dimanche": return jour.equals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)));
            case "semaine": return jour.isAfter(today.minusDays(7)) && !jour.isAfter(today);
            case "saison": return !jour.isBefore(debutSaison(today));
            default: return true;
        }
    }

    /** Each skier's values over the routes of the period and zone (-1 the world), best first by the type's value. */
    private List<Map<String, Object>> lignes(int type, String date, int zone) {
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (Map<String, Object> skieur : skieurs) {
            double[] v = new double[6];
            int n = 0;
            for (Map<String, Object> route : (List<Map<String, Object>>) skieur.get("parcours")) {
                if (dansLaPeriode(jour(route), date) && (zone == -1 || num(route.get("idStation")) == zone)) {
                    n++;
                    v[0] += dbl(route.get("pointMyski"));
                    v[1] += dbl(route.get("denivele"));
                    v[2] = Math.max(v[2], dbl(route.get("denivele")));
                    v[3] = Math.max(v[3], dbl(route.get("vitesseMax")));
                    v[4] += dbl(route.get("nbDescentes"));
                    v[5] += dbl(route.get("distance"));
                }
            }
            if (n > 0) {
                Map<String, Object> ligne = new LinkedHashMap<>();
                for (String champ : new String[] {"id", "prenom", "nom", "prive", "pratique", "idFacebook"}) {
                    ligne.put(champ, skieur.get(champ));
                }
                for (int i = 0; i < 6; i++) {
                    ligne.put(VALEURS[i], v[i]);
                }
                lignes.add(ligne);
            }
        }
        String cle = VALEURS[Math.max(0, Math.min(5, type))];
        lignes.sort(Comparator.comparingDouble((Map<String, Object> l) -> -dbl(l.get(cle))).thenComparingInt(l -> num(l.get("id"))));
        return lignes;
    }

    private Object classement(int type, String date, int zone, String idSkieur, String listeAmis, String base) {
        List<Map<String, Object>> monde = lignes(type, date, -1);
        List<Map<String, Object>> lignes = zone == -1 ? monde : lignes(type, date, zone);
        if (listeAmis != null) {
            List<String> amis = Arrays.asList(listeAmis.split(","));
            // "0" closes the app's list: a skier without Facebook (id 0) is nobody's friend
            lignes.removeIf(l -> !String.valueOf(l.get("id")).equals(idSkieur)
                    && (dbl(l.get("idFacebook")) == 0 || !amis.contains(String.valueOf(l.get("idFacebook")))));
        }
        List<Object> liste = new ArrayList<>();
        for (int i = 0; i < lignes.size(); i++) {
            Map<String, Object> ligne = lignes.get(i);
            ligne.put("place", i + 1);
            ligne.put("placeGlobale", monde.indexOf(monde.stream().filter(m -> m.get("id").equals(ligne.get("id"))).findFirst().orElse(null)) + 1);
            ligne.put("urlImage", base + "image?type=11&imageId=" + ligne.get("id"));
            ligne.remove("idFacebook");
            liste.add(ligne);
        }
        return reply(0, "listeSkieurs", liste);
    }

    private Object profil(Map<String, Object> skieur) {
        if (skieur == null) {
            return code(2);
        }
        Map<String, Object> reply = code(0);
        double distance = 0, denivele = 0, vitesseMax = 0, points = 0, descentes = 0;
        Set<LocalDate> jours = new HashSet<>();
        for (Map<String, Object> route : (List<Map<String, Object>>) skieur.get("parcours")) {
            distance += dbl(route.get("distance"));
            denivele += dbl(route.get("denivele"));
            vitesseMax = Math.max(vitesseMax, dbl(route.get("vitesseMax")));
            points += dbl(route.get("pointMyski"));
            descentes += dbl(route.get("nbDescentes"));
            jours.add(jour(route));
        }
        reply.put("distance", distance);
        reply.put("denivele", denivele);
        reply.put("vitesseMax", vitesseMax);
        reply.put("points", points);
        reply.put("descentes", descentes);
        reply.put("jours", jours.size());
        reply.put("badges", ((List<Object>) skieur.get("badges")).size());
        return reply;
    }
}
