/* Part of the school-server stand-in (see SchoolServer): the library. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class BibliotekaServis {
    private BibliotekaServis() {
    }

    /** The library's categories, for a signed-in user: {"greska":false,"response":[{"Name","Uid"}…]}. */
    public static JsonObject vratiKategorije(Call call) {
        call.user();
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", Data.list("libraryCategories"));
        return answer;
    }

    /** The books of a category (data[params][0][UIDKategorije]) whose title or author holds the term (pojam). */
    public static JsonObject getListaKnjigaPoKategorijama(Call call) {
        call.user();
        String category = call.field("data[params][0][UIDKategorije]");
        String term = String.valueOf(call.field("data[params][0][pojam]")).toLowerCase();
        JsonArray books = new JsonArray();
        for (JsonElement element : Data.list("libraryBooks")) {
            JsonObject book = element.getAsJsonObject();
            String text = (book.get("Naslov").getAsString() + " " + book.get("Autor").getAsString()).toLowerCase();
            if (book.get("UIDKategorije").getAsString().equals(category) && text.contains(term)) {
                books.add(book);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", books);
        return answer;
    }

    /** The description ("Opis") of the book whose Id is data[params][0][id]: {"greska":false,"response":text}. */
    public static JsonObject getDescriptionForBookId(Call call) {
        call.user();
        JsonObject book = Data.find("libraryBooks", "Id", call.field("data[params][0][id]"));
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", book == null);
        if (book == null) {
            answer.addProperty("poruka", "No such book");
        } else {
            answer.addProperty("response", book.get("Opis").getAsString());
        }
        return answer;
    }

    /**
     * Reserves a copy of the book data[params][0][uidKnj] at the location [uidLok] for the signed-in user: one fewer
     * copy is free there, and the reservation is kept. A second reservation of the same book, or none free, is refused.
     */
    public static JsonObject rezervisi(Call call) {
        JsonObject user = call.user();
        String bookUid = call.field("data[params][0][uidKnj]");
        JsonObject book = Data.find("libraryBooks", "Uid", bookUid);
        JsonObject copy = null;
        for (JsonElement branch : book.getAsJsonObject("Fond").getAsJsonObject("Ustanove").getAsJsonArray("Ustanova")) {
            for (JsonElement location : branch.getAsJsonObject().getAsJsonObject("Lokacije").getAsJsonArray("Lokacija")) {
                if (location.getAsJsonObject().get("UidKlijentLokacija").getAsString().equals(call.field("data[params][0][uidLok]"))) {
                    copy = location.getAsJsonObject();
                }
            }
        }
        JsonObject answer = new JsonObject();
        for (JsonElement element : Data.list("libraryReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (reservation.get("IDKorisnik").equals(user.get("ID")) && reservation.get("uidKnj").getAsString().equals(bookUid)) {
                answer.addProperty("greska", true);
                answer.addProperty("poruka", "You have already reserved this book");
                return answer;
            }
        }
        if (copy == null || copy.get("BrojDostupnihPrimeraka").getAsInt() == 0) {
            answer.addProperty("greska", true);
            answer.addProperty("poruka", "No copy is free there");
            return answer;
        }
        int free = copy.get("BrojDostupnihPrimeraka").getAsInt() - 1;
        copy.addProperty("BrojDostupnihPrimeraka", free);
        copy.addProperty("JeSlobodno", free > 0);
        JsonObject reservation = new JsonObject();
        reservation.add("IDKorisnik", user.get("ID"));
        reservation.addProperty("uidKnj", bookUid);
        reservation.add("uidLok", copy.get("UidKlijentLokacija"));
        Data.list("libraryReservations").add(reservation);
        answer.addProperty("greska", false);
        answer.addProperty("response", "Reserved: " + book.get("Naslov").getAsString() + ", " + copy.get("Naziv").getAsString());
        return answer;
    }

    /**
     * The signed-in user's loans ("libraryLoans"): each lent loanDaysAgo days ago for its days; a loan past its
     * return date is expired, by so many days overdue. Dates as "yyyy-MM-dd".
     */
    public static JsonArray zaduzeneKnjige(Call call) {
        JsonObject user = call.user();
        JsonArray loans = new JsonArray();
        for (JsonElement element : Data.list("libraryLoans")) {
            JsonObject loan = element.getAsJsonObject();
            if (loan.get("IDKorisnik").equals(user.get("ID"))) {
                LocalDate lent = LocalDate.now().minusDays(loan.get("loanDaysAgo").getAsInt());
                LocalDate due = lent.plusDays(loan.get("days").getAsInt());
                long overdue = ChronoUnit.DAYS.between(due, LocalDate.now());
                JsonObject row = loan.deepCopy();
                row.addProperty("loanDate", lent.toString());
                row.addProperty("returnDate", due.toString());
                row.addProperty("isExpired", overdue > 0);
                row.addProperty("daysOverdue", Math.max(overdue, 0));
                loans.add(row);
            }
        }
        return loans;
    }
}
