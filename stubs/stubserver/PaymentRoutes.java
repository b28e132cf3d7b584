// Part of the API stand-in (see ApiStubServer): the endpoints of the cards, invoices and company
// screens: add a card (Adyen client-side encrypted, decrypted here with the stand-in's
// own key pair, whose public key "adyenPubKey" is put in the state for the app's Endpoint setting;
// cards in "threeDSecureCards" go through a 3-D Secure page that ends at exampleapp://3ds), delete
// a card, the invoice list with its PDFs, company details for invoices, the country classifier
// and the app's web pages. Each works on the signed-in user's data in memory.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.ApiStubServer.Reply;

final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();
        KeyPair adyenKey = keyPair();
        RSAPublicKey publicKey = (RSAPublicKey) adyenKey.getPublic();
        // Adyen's key format: exponent|modulus in hex.
        state.addProperty("adyenPubKey", publicKey.getPublicExponent().toString(16).toUpperCase() + "|"
                + publicKey.getModulus().toString(16).toUpperCase());
        // Cards waiting for their 3-D Secure answer, by page id: {user, card}.
        Map<String, JsonObject[]> pending = new HashMap<>();

        // Body PostCardTokenAdyen. 201: the card is stored; 200 with an HTML form: the card needs
        // 3-D Secure first (only when the app asks executeThreeD); 400: the token or the card is
        // invalid; 402: the bank declines the card (last four digits in "declinedCardDigits").
        s.route("POST", API + "v2/payment/cardToken/adyen", true, call -> {
            JsonObject body = call.json();
            JsonObject data;
            try {
                data = JsonParser.parseString(decrypt(body.get("encryptedCard").getAsString(), adyenKey)).getAsJsonObject();
            } catch (GeneralSecurityException | RuntimeException e) {
                return Reply.error(400, 400, "invalid_token", "The card data could not be read");
            }
            String number = data.get("number").getAsString();
            int month = Integer.parseInt(data.get("expiryMonth").getAsString());
            int year = Integer.parseInt(data.get("expiryYear").getAsString());
            // Only the month's range, the Luhn sum and the presence of a cvc are tested. The
            // expiry year is never compared with today, so an expired card is stored here, unlike
            // Adyen, which refuses an expired card.
            if (!luhn(number) || month < 1 || month > 12 || !data.has("cvc")) {
                return Reply.error(400, 400, "invalid_card", "The card details are not valid");
            }
            String digits = number.substring(number.length() - 4);
            for (JsonElement e : s.list("declinedCardDigits")) {
                if (e.getAsString().equals(digits)) {
                    return Reply.error(402, 40700, "card_declined", "The card was declined by your bank.");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", "c" + UUID.randomUUID().toString().substring(0, 8));
            // Any number that starts with neither 4 nor 51–55 or 22–27 is called Maestro here. An
            // American Express number (34 or 37) therefore also shows as Maestro, unlike Adyen,
            // which reports the card's own brand.
            String brand = number.startsWith("4") ? "Visa" : number.matches("5[1-5].*|2[2-7].*") ? "MasterCard" : "Maestro";
            card.addProperty("title", brand);
            card.add("type", body.get("type"));
            card.add("cardHolderName", data.get("holderName"));
            card.addProperty("digits", digits);
            card.addProperty("cardType", brand);
            card.addProperty("expiration", String.format("%02d/%02d", month, year % 100));
            if (body.get("type").getAsString().equals("CompanyCardToken")) {
                JsonObject company = new JsonObject();
                company.add("name", body.get("companyName"));
                company.add("code", body.get("companyCode"));
                company.add("vat", body.get("companyVATcode"));
                company.add("address", body.get("companyAddress"));
                company.add("country", body.get("companyCountry"));
                company.add("city", null);
                card.add("companyDetails", company);
            } else {
                card.add("companyDetails", null);
            }
            card.addProperty("origin", "Card");
            card.addProperty("issuer", "");
            card.addProperty("allowTorroNo", true);
            card.addProperty("allowMaas", true);
            card.addProperty("allowMembership", true);
            boolean enrolled = false;
            for (JsonElement e : s.list("threeDSecureCards")) {
                enrolled |= e.getAsString().equals(number);
            }
            if (enrolled && body.has("executeThreeD") && body.get("executeThreeD").getAsBoolean()) {
                String pageId = UUID.randomUUID().toString();
                pending.put(pageId, new JsonObject[] {call.user, card});
                // The hidden PaReq field carries only the card's last four digits and is never
                // read back. In 3-D Secure 1, PaReq is the encoded authentication request that the
                // issuer's page reads.
                String form = "<html><body onload=\"document.forms[0].submit()\"><form method=\"POST\" action=\""
                        + s.baseUrl() + "3ds/" + pageId + "\"><input type=\"hidden\" name=\"PaReq\" value=\""
                        + digits + "\"/><noscript><input type=\"submit\" value=\"Continue\"/></noscript></form></body></html>";
                return Reply.bytes(200, form.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
            addCard(call.user, card);
            return Reply.empty(201);
        });

        // The bank's 3-D Secure page: without "answer" it asks; answer=confirm stores the card,
        // any other answer drops it; both end at the app's exampleapp://3ds redirect.
        s.route("POST", "/3ds/{id}", false, call -> {
            JsonObject[] entry = pending.get(call.param("id"));
            if (entry == null) {
                return Reply.error(404, 404, "not_found", "No such 3-D Secure session");
            }
            String answer = call.form().get("answer");
            if (answer == null) {
                String page = "<html><body><p>Confirm the payment card ending " + entry[1].get("digits").getAsString()
                        + "</p><form method=\"POST\"><button name=\"answer\" value=\"confirm\">Confirm</button>"
                        + "<button name=\"answer\" value=\"cancel\">Cancel</button></form></body></html>";
                return html(200, page);
            }
            pending.remove(call.param("id"));
            boolean confirmed = answer.equals("confirm");
            if (confirmed) {
                addCard(entry[0], entry[1]);
            }
            return Reply.empty(302).header("Location", "exampleapp://3ds?confirmed=" + confirmed);
        });

        // Removes one of the user's cards; the default moves to the first card left.
        s.route("POST", API + "payment/deleteCardToken/{id}", true, call -> {
            JsonObject profile = call.user.getAsJsonObject("profile");
            JsonArray cards = profile.getAsJsonArray("cards");
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    cards.remove(i);
                    if (call.param("id").equals(string(profile, "cardId"))) {
                        profile.add("cardId", cards.isEmpty() ? null : cards.get(0).getAsJsonObject().get("id"));
                    }
                    return Reply.empty();
                }
            }
            return Reply.error(404, 20017, "card_not_found", "This card is not on your account.");
        });

        // The user's "invoices", newest first, page by page (pages count from 1); each url points
        // at the invoice's PDF below.
        s.route("GET", API + "v2/invoices/{perPage}/{page}", true, call -> {
            int perPage = Integer.parseInt(call.param("perPage"));
            int page = Integer.parseInt(call.param("page"));
            JsonArray invoices = list(call.user, "invoices");
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * perPage; i >= 0 && i < invoices.size() && out.size() < perPage; i++) {
                JsonObject invoice = invoices.get(i).getAsJsonObject().deepCopy();
                invoice.addProperty("url", s.baseUrl() + "api/mobile/invoice/" + invoice.get("id").getAsString() + "/download");
                out.add(invoice);
            }
            return Reply.json(out);
        });

        // An invoice as a one-page PDF; ?companyId= bills it to one of the user's companies.
        s.route("GET", API + "invoice/{id}/download", true, call -> {
            JsonObject invoice = null;
            for (JsonElement e : list(call.user, "invoices")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    invoice = e.getAsJsonObject();
                }
            }
            if (invoice == null) {
                return Reply.error(404, 404, "not_found", "No invoice " + call.param("id"));
            }
            JsonObject profile = call.user.getAsJsonObject("profile");
            String billedTo = profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString();
            String companyId = call.query("companyId");
            if (companyId != null) {
                JsonObject company = null;
                for (JsonElement e : list(call.user, "companies")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(companyId)) {
                        company = e.getAsJsonObject();
                    }
                }
                if (company == null) {
                    return Reply.error(404, 404, "not_found", "No company " + companyId);
                }
                billedTo = company.get("name").getAsString() + ", " + company.get("code").getAsString();
            }
            byte[] pdf = pdf(invoice.get("title").getAsString(), "Billed to: " + billedTo,
                    "Amount: " + invoice.get("amount").getAsString() + " " + invoice.get("currencySymbol").getAsString());
            return Reply.bytes(200, pdf, "application/pdf");
        });

        // Body AddCompanyRequest: kept in the user's "companies"; answers {id}.
        s.route("POST", API + "company/add", true, call -> {
            JsonObject request = call.json();
            for (String field : new String[] {"countryCode", "name", "code", "address"}) {
                if (string(request, field) == null || string(request, field).isBlank()) {
                    return Reply.error(400, 400, "invalid_company", "Missing " + field);
                }
            }
            JsonArray companies = list(call.user, "companies");
            request.addProperty("id", companies.size() + 1);
            companies.add(request);
            JsonObject o = new JsonObject();
            o.add("id", request.get("id"));
            return Reply.json(o);
        });

        // All countries, with their two-letter codes.
        s.route("GET", API + "classifier/countries", true, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("countries")) {
                JsonObject country = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("code", country.get("code"));
                o.add("country", country.get("country"));
                o.add("flagUrl", country.get("flagUrl"));
                o.add("alpha2Code", country.get("code"));
                out.add(o);
            }
            return Reply.json(out);
        });

        // The app's own web pages (terms, FAQ): signed in, they greet the user by name.
        s.route("GET", "/pages/{name}", false, call -> {
            String who = call.user == null ? "guest" : call.user.getAsJsonObject("profile").get("firstName").getAsString();
            return html(200, "<html><body><h1>" + call.param("name") + "</h1><p>Hello, " + who
                    + "</p><a href=\"" + s.baseUrl() + "pages/" + call.param("name") + ".pdf\">PDF</a></body></html>");
        });
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addCard(JsonObject user, JsonObject card) {
        JsonObject profile = user.getAsJsonObject("profile");
        profile.getAsJsonArray("cards").add(card);
        if (string(profile, "cardId") == null) {
            profile.add("cardId", card.get("id"));
        }
    }

    private static JsonArray list(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Reply html(int status, String page) {
        return Reply.bytes(status, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    // "adyenan0_1_1$" + base64(RSA PKCS#1 of the AES key) + "$" + base64(12-byte nonce + AES-CCM
    // ciphertext and tag), as Adyen's client-side encryption writes it.
    private static String decrypt(String token, KeyPair key) throws GeneralSecurityException {
        String[] parts = token.split("\\$");
        if (parts.length != 3 || !parts[0].startsWith("adyenan")) {
            throw new GeneralSecurityException("not an Adyen token");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key.getPrivate());
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(parts[1])), "AES"));
        byte[] sealed = Base64.getDecoder().decode(parts[2]);
        byte[] nonce = Arrays.copyOf(sealed, 12);
        // The tag is 8 bytes (the CCM default of the encrypting provider); 16 is accepted too.
        for (int tagLength : new int[] {8, 16}) {
            byte[] text = Arrays.copyOfRange(sealed, 12, sealed.length - tagLength);
            byte[] tag = Arrays.copyOfRange(sealed, sealed.length - tagLength, sealed.length);
            byte[] plain = new byte[text.length];
            for (int i = 0; i < text.length; i += 16) {
                byte[] stream = aes.doFinal(counter(nonce, i / 16 + 1));
                for (int j = i; j < Math.min(i + 16, text.length); j++) {
                    plain[j] = (byte) (text[j] ^ stream[j - i]);
                }
            }
            // CBC-MAC over B0 (flags, nonce, length) and the padded plain text.
            byte[] b0 = new byte[16];
            b0[0] = (byte) (((tagLength - 2) / 2) << 3 | 2);
            System.arraycopy(nonce, 0, b0, 1, 12);
            b0[13] = (byte) (plain.length >> 16);
            b0[14] = (byte) (plain.length >> 8);
            b0[15] = (byte) plain.length;
            byte[] mac = aes.doFinal(b0);
            for (int i = 0; i < plain.length; i += 16) {
                for (int j = i; j < Math.min(i + 16, plain.length); j++) {
                    mac[j - i] ^= plain[j];
                }
                mac = aes.doFinal(mac);
            }
            byte[] s0 = aes.doFinal(counter(nonce, 0));
            boolean valid = true;
            for (int i = 0; i < tagLength; i++) {
                valid &= (byte) (mac[i] ^ s0[i]) == tag[i];
            }
            if (valid) {
                return new String(plain, StandardCharsets.UTF_8);
            }
        }
        throw new GeneralSecurityException("tag mismatch");
    }

    private static byte[] counter(byte[] nonce, int i) {
        byte[] block = new byte[16];
        block[0] = 2;
        System.arraycopy(nonce, 0, block, 1, 12);
        block[13] = (byte) (i >> 16);
        block[14] = (byte) (i >> 8);
        block[15] = (byte) i;
        return block;
    }

    // A one-page PDF with one line of text per argument.
    private static byte[] pdf(String... lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td");
        for (String line : lines) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj 0 -20 Td");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
