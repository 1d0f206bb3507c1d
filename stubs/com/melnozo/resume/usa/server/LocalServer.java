// Stand-in for the app's own server (trx.example / api.servidor.example), which cannot be had here. Started on a
// loopback port by the runs that need it; point the app at it through Configuracao.URL_TRX_BASE = baseUrl() and
// ServidorFuncService's URL_SERVIDOR = emailUrl(). It serves:
//   /app/config/ResumeUSAConfig{,_BR,_PT,_FR}.json  the remote ad settings per country (files beside this class)
//   /app/ResumeUSA/trx_notificacao.php              the notices for the posted idioma (notices_<idioma>.json, else [])
//   /email/                                         records each posted e-mail (app, func, assunto, mensagem), "true"
// Data files are read from dataDir when given and holding the file, else from the class path beside this class.
// Run alone: java -cp <classes> com.melnozo.resume.usa.server.LocalServer [port] [mail log file]
package com.melnozo.resume.usa.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LocalServer {
    private static final Pattern CONFIG = Pattern.compile("/app/config/ResumeUSAConfig(_BR|_PT|_FR)?\\.json");
    private static final Pattern IDIOMA = Pattern.compile("[a-z]{2}");

    private final HttpServer server;
    private final Path dataDir;
    private final Path mailLog;
    private final List<Map<String, String>> emails = Collections.synchronizedList(new ArrayList<>());

    /** port 0 picks a free one; dataDir and mailLog may be null (class-path data; e-mails kept in memory only). */
    public LocalServer(int port, Path dataDir, Path mailLog) throws IOException {
        this.dataDir = dataDir;
        this.mailLog = mailLog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/config/", this::config);
        server.createContext("/app/ResumeUSA/trx_notificacao.php", this::notices);
        server.createContext("/email/", this::email);
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for Configuracao.URL_TRX_BASE. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for ServidorFuncService.URL_SERVIDOR. */
    public String emailUrl() {
        return baseUrl() + "/email/";
    }

    /** The e-mails posted so far, each as its form fields in order. */
    public List<Map<String, String>> emails() {
        synchronized (emails) {
            return new ArrayList<>(emails);
        }
    }

    private void config(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] file = CONFIG.matcher(path).matches() ? data(path.substring(path.lastIndexOf('/') + 1)) : null;
        if (file == null) send(ex, 404, "not found");
        else send(ex, 200, "application/json", file);
    }

    private void notices(HttpExchange ex) throws IOException {
        String idioma = params(ex).getOrDefault("idioma", "");
        byte[] file = IDIOMA.matcher(idioma).matches() ? data("notices_" + idioma + ".json") : null;
        send(ex, 200, "application/json", file != null ? file : "[]".getBytes(StandardCharsets.UTF_8));
    }

    private void email(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "POST only");
            return;
        }
        String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> mail = parseForm(form);
        if (!"getFuncEmail".equals(mail.get("func"))) {
            send(ex, 400, "false");
            return;
        }
        emails.add(mail);
        if (mailLog != null) {
            synchronized (this) {  // one URL-encoded form per line
                Files.write(mailLog, (form + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        send(ex, 200, "true");
    }

    private byte[] data(String name) throws IOException {
        if (dataDir != null && Files.isRegularFile(dataDir.resolve(name))) return Files.readAllBytes(dataDir.resolve(name));
        InputStream in = LocalServer.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    /** Query parameters, plus form fields of a POST body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> p = parseForm(uri.getRawQuery() == null ? "" : uri.getRawQuery());
        p.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        return p;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path mail = args.length > 1 ? Paths.get(args[1]) : null;
        LocalServer s = new LocalServer(port, null, mail).start();
        System.out.println("LocalServer at " + s.baseUrl() + " (e-mails: " + s.emailUrl() + ")");
    }
}
