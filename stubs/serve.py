#!/usr/bin/env python3
"""Stand-in for the app's backend (config host, events API, update info), which can't be had here.

Serves the files of a folder (default: server/ beside this file) on 127.0.0.1. In text files,
${SERVER} becomes this server's base URL and ${NOW+N} / ${NOW-N} the time N minutes from now in
epoch milliseconds, so the sample data points at this server and its events are live, upcoming or
ended whenever it runs. "/" answers update.json, since the app reads its update info from the
API host's root. Each request is printed on stdout as one line: METHOD PATH {headers as JSON}.
Usage: serve.py [--port N] [--root DIR]; the first line printed is "serving <base URL>".
"""
import argparse
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        # One write a line, so that lines of requests served at once never mix.
        sys.stdout.write("%s %s %s\n" % (self.command, self.path, json.dumps(dict(self.headers))))
        sys.stdout.flush()
        name = self.path.split("?")[0].lstrip("/") or "update.json"
        path = os.path.realpath(os.path.join(self.server.root, name))
        if not path.startswith(self.server.root + os.sep) or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, "rb") as f:
            body = f.read()
        try:
            text = body.decode("utf-8")
            now = int(time.time() * 1000)
            text = text.replace("${SERVER}", self.server.base)
            text = re.sub(r"\$\{NOW([+-]\d+)?\}", lambda m: str(now + int(m.group(1) or 0) * 60000), text)
            body = text.encode("utf-8")
        except UnicodeDecodeError:
            pass
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--root", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "server"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.root = os.path.realpath(args.root)
    server.base = "http://127.0.0.1:%d" % server.server_address[1]
    print("serving " + server.base, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
