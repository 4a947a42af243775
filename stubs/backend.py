#!/usr/bin/env python3
"""Stand-in for the app's backend and its Firebase database, which can't be had here.

Serves backend-data.json on this machine: python3 stubs/backend.py PORT (0 takes a free port;
the first line printed is the address in use). The app reaches it through its settings:
-Dbackend.url=http://127.0.0.1:PORT/api/ and -Dfirebase.database.url=http://127.0.0.1:PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "backend-data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, value):
        base = "http://%s:%d/" % self.server.server_address[:2]
        self.send(200, json.dumps(value).replace("{base}", base).encode())

    def do_GET(self):
        # Firebase's REST form: GET /<node>.json
        node = self.path.strip("/")
        if node.endswith(".json") and node[:-5] in DATA["database"]:
            return self.send_json(DATA["database"][node[:-5]])
        name = os.path.basename(self.path)
        media = os.path.join(HERE, "media", name)
        if self.path.startswith("/media/") and os.path.isfile(media):
            with open(media, "rb") as f:
                return self.send(200, f.read(), "application/octet-stream")
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        path = self.path.split("/")[-1]
        if path == DATA["search"]:
            query = form.get("search", "").lower()
            items = [v for p in DATA["videos"] for v in DATA["lists"][p]
                     if query and query in v.get("title", "").lower()]
        elif path in DATA["lists"]:
            items = DATA["lists"][path]
        else:
            return self.send(404, b"not found", "text/plain")
        # Only the token that the database gives out opens the lists.
        if form.get("secure_token_key") != DATA["database"]["users"]["token"]:
            items = []
        self.send_json({"data": items})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
